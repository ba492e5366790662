/*
 * Maps each settings button to what it does. Most buttons navigate through the fragment's
 * sessionStore, which is used here as the navigation controller. Registration, feedback and the
 * legal pages start activities or open URLs. Editing the profile and logging out go through the
 * settings view model.
 */
package settings

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.callback.settings.logout
import app.event.EventManager
import app.extensions.openUrl
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.settings.SettingsViewModel
import nu.veldezo.sportid.register.RegisterActivity

/** A settings button was clicked: what it opens or does. */
class SettingsItemCallback(private val fragment: SettingsFragment) : (SettingsButtonAction) -> Unit {
    override fun invoke(action: SettingsButtonAction) {
        val viewModel = fragment.settingsViewModel
        // Every navigate call below goes through sessionStore.
        val navController = fragment.sessionStore
        when (action) {
            // Registration is its own activity, started with an explicit intent rather than a nav
            // destination.
            SettingsButtonAction.REGISTER ->
                fragment.startActivity(Intent(fragment.requireContext(), RegisterActivity::class.java))
            SettingsButtonAction.LOG_IN -> navController.navigate(R.id.fragment_login)
            // No direct navigation for editing the profile: an event is set on the view model's
            // eventFlow instead.
            SettingsButtonAction.EDIT_PROFILE ->
                viewModel.eventFlow.value = SettingsViewModel.SettingsEvent.NavigateToEditAuth
            // Logout runs as a coroutine in the view model's scope rather than the fragment's.
            SettingsButtonAction.LOG_OUT -> viewModel.viewModelScope.launch { viewModel.logout() }
            SettingsButtonAction.APPEARANCE -> navController.navigate(R.id.settingsAppearanceFragment)
            SettingsButtonAction.UNITS -> navController.navigate(R.id.settingsUnitsFragment)
            SettingsButtonAction.FEATURES -> navController.navigate(R.id.settingsFeaturesFragment)
            SettingsButtonAction.PRIVACY_POLICY -> fragment.openUrl(EventManager.privacyPolicyUrl)
            SettingsButtonAction.TERMS_OF_USE -> fragment.openUrl(EventManager.termsConditionsUrl)
            // The bare mailto: URI limits ACTION_SENDTO to mail apps; the app name becomes the
            // subject and no recipient is filled in.
            SettingsButtonAction.FEEDBACK -> fragment.startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
            )
            SettingsButtonAction.ABOUT -> navController.navigate(R.id.aboutBottomSheetFragment)
            // The edit-profile screen's rows: that screen handles them (profile.SettingsItemHandler).
            else -> Unit
        }
    }
}
