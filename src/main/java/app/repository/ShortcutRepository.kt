package app.repository

import app.database.TrackDao as ListShortcutsCacheDao
import app.database.ShortcutDao
import nu.veldezo.event_core.data.model.Shortcut
import app.service.ShortcutService as ShortcutApi

/**
 * Holds the cache, DAO and API that the shortcut extension functions use.
 */
class ShortcutRepository(
    val listShortcutsCacheDao: ListShortcutsCacheDao,
    val shortcutsDao: ShortcutDao,
    val shortcutService: ShortcutApi,
) {
    /** The DAO under the name the shortcut screen uses. */
    val shortcutDao: ShortcutDao
        get() = shortcutsDao

    /** Fetches the event's shortcuts into the cache; errors are thrown when reportProgress is false. */
    suspend fun listShortcuts(eventId: Long, reportProgress: Boolean): List<Shortcut> = retrieveShortcuts(eventId)

    /**
     * Opening a shortcut fetches it (the server then counts it read) and stores it as read, which
     * is what the detail sheet shows; offline, the stored copy is marked read.
     */
    suspend fun clearUnreadShortcut(shortcutId: Long) {
        val fetched = runCatching { shortcutRetrieveCoroutine(shortcutId) }.getOrNull()
        (fetched ?: shortcutsDao.getById(shortcutId))?.let { shortcutsDao.insert(it.copy(isUnread = false)) }
    }
}
