package app.database

import androidx.lifecycle.LiveData
import app.model.SettingsEvent

/** Room DAO for the `anonymous_settings` table, one row per event (implementation: [AnonymousSettingsDao_Impl]). */
interface AnonymousSettingsDao {
    suspend fun clear()

    suspend fun insert(settingsEvent: SettingsEvent)

    fun observeSettings(eventId: Long): LiveData<SettingsEvent?>

    suspend fun getSettings(eventId: Long): SettingsEvent?
}
