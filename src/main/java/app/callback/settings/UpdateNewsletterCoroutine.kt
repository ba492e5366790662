/*
 * Saves the newsletter flag through the profile repository, refreshes from the result, then hides
 * progress 200 ms later.
 */
package app.callback.settings

import app.common.AppCoroutines
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateNewsletter(enabled: Boolean) {
    showProgress()
    refreshOnResult(profileRepository.updateNewsletter(enabled))
    AppCoroutines.delay(200L)
    hideProgress()
}
