/*
 * Marks one notification as read for the selected event; the call's result is discarded, so invoke
 * returns Unit.
 */
package app.repository

import app.event.EventManager

class SendReadSuspend(
    private val repository: NotificationsRepository,
    private val notificationId: Long,
) {
    suspend operator fun invoke() {
        repository.notificationService.markAsRead(
            notificationId = notificationId,
            eventId = EventManager.selectedEventId
        )
    }
}
