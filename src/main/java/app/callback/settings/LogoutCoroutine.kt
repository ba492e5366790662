/*
 * Wraps signOut(false) on f_2.w in the progress indicator; when f_2.w is null, nothing is signed
 * out.
 */
package app.callback.settings

import androidx.camera.camera2.internal.f_2
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.logout() {
    showProgress()
    f_2.w?.signOut(false)
    hideProgress()
}
