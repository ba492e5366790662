/*
 * Asks the notification service for the selected event's unread count and returns the result
 * without caching it.
 */
package app.repository

import app.event.EventManager

class RetrieveUnreadCountSuspend(
    private val repository: NotificationsRepository,
) {
    suspend operator fun invoke() = repository.notificationService
        .getUnreadCount(
            eventId = EventManager.selectedEventId
        )
}
