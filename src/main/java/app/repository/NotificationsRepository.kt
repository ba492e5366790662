package app.repository

import app.database.NotificationCacheDao
import app.extensions.apiCall
import app.service.UnreadCount
import nu.veldezo.shared.data.network.Resource
import app.service.NotificationService

/**
 * Responsible for notification requests.
 *
 * @property notificationService notification service containing the request 'markAllRead'
 * @property notificationsCacheDao an interface used by room for caching notifications
 */
class NotificationsRepository(
    val notificationService: NotificationService,
    val notificationsCacheDao: NotificationCacheDao,
) {
    suspend fun retrieveUnreadCount(): Resource<UnreadCount> = apiCall { RetrieveUnreadCountSuspend(this)() }

    suspend fun markAsRead(notificationId: Long): Resource<Unit> = apiCall { SendReadSuspend(this, notificationId)() }

    suspend fun clearNotificationsCache() {
        notificationsCacheDao.deleteAll()
    }
}
