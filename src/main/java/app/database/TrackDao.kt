package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Shortcut

/** Room DAO for the `list_shortcuts_cache` table, one row per event (implementation: [TrackDao_Impl]). */
interface TrackDao {
    /** The event's cached shortcut list, null while none is stored. */
    fun load(eventId: Long): LiveData<List<Shortcut>?>

    suspend fun cacheShortcuts(listShortcutsCache: ListShortcutsCache)
}
