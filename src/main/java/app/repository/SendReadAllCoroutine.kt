package app.repository

import app.event.EventManager
import badge.UnreadBadgeStore

/**
 * Sends a message that all notifications have been read
 */
suspend fun NotificationsRepository.sendReadAll() {
    notificationService.markAllRead(EventManager.selectedEventId)
    // The badge resets only after markAllRead returns without throwing.
    UnreadBadgeStore.count = 0
}
