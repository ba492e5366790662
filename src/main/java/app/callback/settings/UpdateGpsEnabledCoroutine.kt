/*
 * Saves the GPS flag through the profile repository, refreshes from the result, and hides progress
 * after 200 ms.
 */
package app.callback.settings

import app.common.AppCoroutines
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateGpsEnabled(enabled: Boolean) {
    showProgress()
    refreshOnResult(profileRepository.updateGpsEnabled(enabled))
    AppCoroutines.delay(200L)
    hideProgress()
}
