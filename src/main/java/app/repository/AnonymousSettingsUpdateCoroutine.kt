/*
 * Sends the anonymous-settings flags for the currently selected event and returns the settings the
 * server sends back.
 */
package app.repository

import app.event.EventManager
import app.model.SettingsEvent
import nu.veldezo.event_core.data.model.EventSettings

suspend fun SettingsRepository.anonymousSettingsUpdateCoroutine(anonymousSettings: Map<String, Boolean>): EventSettings {
    val response = settingsService.postAnonymousSettings(anonymousSettings, EventManager.selectedEventId)

    // The local copy stores the server response, not the submitted map.
    anonymousSettingsDao.insert(SettingsEvent(EventManager.selectedEventId, response))

    return response
}
