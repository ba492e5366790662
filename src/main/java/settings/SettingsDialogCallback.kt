/*
 * Turns a toggled settings switch into its effect on the settings view model. Most toggles launch
 * an update coroutine with the new value. Switching the private account or GPS on sends no update
 * here: it opens the PIN screen or posts the location-permission event instead.
 */
package settings

import androidx.lifecycle.viewModelScope
import app.callback.settings.updateGeneralUpdates
import app.callback.settings.updateGpsEnabled
import app.callback.settings.updateIsPrivate
import app.callback.settings.updateLiveTrackingUpdates
import app.callback.settings.updateNewsletter
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.settings.SettingsViewModel

/**
 * A settings switch was toggled: the change is sent (anonymous settings or the profile, as each
 * update chooses). Making the account private first asks for its PIN; using GPS first asks for the
 * location permission.
 */
class SettingsDialogCallback(private val fragment: SettingsFragment) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        val viewModel = fragment.settingsViewModel
        when (action) {
            // Each update runs in the view model's scope, not the fragment's, so it is cancelled
            // only when the view model is cleared.
            SettingsSwitchAction.GENERAL_UPDATES -> viewModel.viewModelScope.launch { viewModel.updateGeneralUpdates(checked) }
            SettingsSwitchAction.LIVE_TRACKING_UPDATES -> viewModel.viewModelScope.launch { viewModel.updateLiveTrackingUpdates(checked) }
            SettingsSwitchAction.NEWSLETTER -> viewModel.viewModelScope.launch { viewModel.updateNewsletter(checked) }
            // Switching private on only navigates to the PIN screen and launches no update.
            // Switching it off sends false at once.
            SettingsSwitchAction.PRIVATE_ACCOUNT ->
                if (checked) fragment.sessionStore.navigate(R.id.settingsPinCodeFragment)
                else viewModel.viewModelScope.launch { viewModel.updateIsPrivate(false) }
            // Switching GPS on only posts NavigateToLocationPermissions to eventFlow and launches
            // no update. Switching it off sends false at once.
            SettingsSwitchAction.USE_GPS ->
                if (checked) viewModel.eventFlow.value = SettingsViewModel.SettingsEvent.NavigateToLocationPermissions
                else viewModel.viewModelScope.launch { viewModel.updateGpsEnabled(false) }
        }
    }
}
