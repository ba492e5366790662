package app.repository

import app.service.SettingsService as SettingsApi
import app.database.AnonymousSettingsDao
import app.model.SettingsEvent
import app.event.EventManager
import nu.veldezo.event_core.data.model.EventSettings

/**
 * Holds the API and DAO used by the settings extension functions.
 */
class SettingsRepository(
    val settingsService: SettingsApi,
    val anonymousSettingsDao: AnonymousSettingsDao,
) {
    suspend fun sendAnonymousSettings(settings: EventSettings): EventSettings =
        settingsService.updateSettings(settings, EventManager.selectedEventId).also {
            // The saved record is keyed by the selected event id read again after the request
            // returns, not by the id sent.
            anonymousSettingsDao.insert(SettingsEvent(EventManager.selectedEventId, it))
        }
}
