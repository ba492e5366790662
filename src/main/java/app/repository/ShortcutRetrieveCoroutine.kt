/*
 * Fetches one shortcut for the selected event, stores it in the local shortcuts table, and returns
 * it.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.Shortcut

suspend fun ShortcutRepository.shortcutRetrieveCoroutine(shortcutId: Long): Shortcut {
    val shortcut = shortcutService.getShortcut(shortcutId, EventManager.selectedEventId)

    shortcutsDao.insert(shortcut)

    return shortcut
}
