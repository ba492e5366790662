package app.repository

import app.database.NotificationCacheDao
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
)
