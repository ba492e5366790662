package app.repository

import app.api.SettingsApi
import app.database.AnonymousSettingsDao
import app.model.SettingsEvent
import app.event.getSelectedEventId
import nu.veldezo.event_core.data.model.EventSettings

class SettingsRepository(
    private val settingsService: SettingsApi,
    private val anonymousSettingsDao: AnonymousSettingsDao,
) {
    suspend fun sendAnonymousSettings(settings: EventSettings): EventSettings =
        settingsService.updateSettings(settings, getSelectedEventId()).also {
            // The saved record is keyed by the selected event id read again after the request
            // returns, not by the id sent.
            anonymousSettingsDao.insert(SettingsEvent(getSelectedEventId(), it))
        }
}
