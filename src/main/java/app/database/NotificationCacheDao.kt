package app.database

import androidx.lifecycle.LiveData
import app.notifications.EventNotifications

/** Room DAO for the `notifications_cache` table (implementation: [NotificationCacheDaoImpl]). */
interface NotificationCacheDao {
    suspend fun deleteAll()

    fun observe(eventId: Long): LiveData<EventNotifications?>

    suspend fun insert(eventNotifications: EventNotifications)
}
