package app.repository

import app.database.NotificationCacheDao
import app.extensions.apiCall
import app.service.NotificationsPage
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

    /** The selected event's first inbox page, cached (RetrieveNotificationsSuspend). */
    suspend fun retrieveNotifications(): Resource<NotificationsPage> = apiCall { RetrieveNotificationsSuspend(this)() }

    /** The inbox page at [url] (a pagination link). */
    suspend fun retrieveWithUrl(url: String): Resource<NotificationsPage> = apiCall { RetrieveWithUrlSuspend(this, url)() }

    /** Marks all the selected event's notifications read (sendReadAll). */
    suspend fun markAllRead(): Resource<Unit> = apiCall { sendReadAll() }

    suspend fun clearNotificationsCache() {
        notificationsCacheDao.deleteAll()
    }
}
