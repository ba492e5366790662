package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Shortcut

/** Room DAO for the `shortcut` table (implementation: [ShortcutDao_Impl]). */
interface ShortcutDao {
    /** Emits the stored shortcut; holds no value while it is not stored. */
    fun getShortcut(id: Long): LiveData<Shortcut>

    suspend fun insert(shortcut: Shortcut)

    suspend fun getById(id: Long): Shortcut?
}
