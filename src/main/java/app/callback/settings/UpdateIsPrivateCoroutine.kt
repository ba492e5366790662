/*
 * Saves the privacy flag with null as the second argument, refreshes from the result, then hides
 * progress 200 ms later.
 */
package app.callback.settings

import app.common.AppCoroutines
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateIsPrivate(enabled: Boolean) {
    showProgress()
    refreshOnResult(profileRepository.updatePrivacy(enabled, null))
    AppCoroutines.delay(200L)
    hideProgress()
}
