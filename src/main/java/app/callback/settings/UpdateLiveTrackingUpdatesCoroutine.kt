/*
 * Saves the live-tracking flag anonymously when a unique identifier is stored, otherwise through
 * the signed-in profile's event settings, then refreshes from the result.
 */
package app.callback.settings

import app.common.AppCoroutines
import app.extensions.apiCall
import app.repository.AnonymousSettingsUpdateCoroutine
import app.util.DbUtil
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateLiveTrackingUpdates(enabled: Boolean) {
    showProgress()
    when {
        DbUtil.shouldBackupPreferences.getString("unique_identifier", null) != null -> refreshOnResult(
            apiCall(AnonymousSettingsUpdateCoroutine(
                settingsRepository,
                DbUtil.singletonMap("live_tracking_updates" to enabled),
                null
            ))
        )
        // With neither a stored identifier nor a session, nothing is sent.
        DbUtil.currentSession() != null -> refreshOnResult(
            profileRepository.updateProfile(
                mapOf("event_settings" to mutableMapOf<String, Boolean>().apply { put("live_tracking_updates", enabled) })
            )
        )
    }
    // Waits 200 ms before hiding the progress indicator.
    AppCoroutines.delay(200L)
    hideProgress()
}
