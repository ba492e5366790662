/*
 * Fetches the selected event's notifications and caches them as one EventNotifications record.
 */
package app.repository

import app.event.EventManager
import app.notifications.EventNotifications

class RetrieveNotificationsSuspend(
    private val repository: NotificationsRepository,
) {
    /**
     * The response is destructured; only its second part is cached, while the whole response is
     * returned.
     */
    suspend operator fun invoke() = repository.notificationService
        .getNotifications(eventId = EventManager.selectedEventId)
        .also { (_, notifications) ->
            repository.notificationsCacheDao.insert(
                EventNotifications(
                    notifications = notifications,
                    1
                )
            )
        }
}
