package app.pincode

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

/**
 * Sets the visibility of the loading indicator.
 *
 * @param fragment The Fragment this Function is linked to.
 */
class LoadingVisibilityFunction(val fragment: SettingsPinCodeFragment) : (Boolean) -> Unit {
    /**
     * Visibility follows the flag directly, so each true needs a later false to hide the overlay
     * again.
     */
    override fun invoke(loading: Boolean) {
        fragment.binding.loadingOverlay.isVisible = loading
    }
}
