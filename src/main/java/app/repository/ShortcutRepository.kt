package app.repository

import app.database.TrackDao as ListShortcutsCacheDao
import app.database.ShortcutDao
import app.service.ShortcutService as ShortcutApi

/**
 * Holds the cache, DAO and API that the shortcut extension functions use.
 */
class ShortcutRepository(
    val listShortcutsCacheDao: ListShortcutsCacheDao,
    val shortcutsDao: ShortcutDao,
    val shortcutService: ShortcutApi,
)
