/*
 * Fetches an event's shortcuts from the service, then caches that list under the event id before
 * returning it.
 */
package app.repository

import app.database.ListShortcutsCache
import app.event.EventManager
import nu.veldezo.event_core.data.model.Shortcut

suspend fun ShortcutRepository.retrieveShortcuts(eventId: Long): List<Shortcut> =
    shortcutService.getShortcuts(eventId).also {
        listShortcutsCacheDao.cacheShortcuts(ListShortcutsCache(eventId = eventId, shortcuts = it))
    }
