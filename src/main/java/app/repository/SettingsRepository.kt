package app.repository

import app.service.SettingsService as SettingsApi
import app.database.AnonymousSettingsDao
import app.extensions.apiCall
import app.model.SettingsEvent
import nu.veldezo.shared.data.network.Resource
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

    /** The DAO under the name the settings screen uses. */
    val settingsDao: AnonymousSettingsDao
        get() = anonymousSettingsDao

    /** The settings stored on the device for the selected event (no profile yet). */
    suspend fun getLocalEventSettings(): SettingsEvent? =
        anonymousSettingsDao.getSettings(EventManager.selectedEventId)

    suspend fun saveEventSettings(settings: EventSettings) {
        anonymousSettingsDao.insert(SettingsEvent(EventManager.selectedEventId, settings))
    }

    /** Sends the settings (general_updates, live_tracking_updates) and stores what the server returns. */
    suspend fun updateEventSettings(settings: EventSettings): Resource<EventSettings> = apiCall {
        anonymousSettingsUpdateCoroutine(
            mapOf(
                "general_updates" to settings.generalNotifications,
                "live_tracking_updates" to settings.liveTrackingNotifications,
            )
        )
    }
}
