package app.pincode

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

/**
 * Observer for profile information. Updates the UI with the profile information.
 *
 * @param fragment The Fragment this Observer is linked to.
 */
class ProfileObserver<T>(val fragment: SettingsPinCodeFragment) : Observer<Any?> {
    /**
     * A null value leaves every view unchanged.
     */
    override fun onChanged(value: Any?) {
        (value as Profile?)?.let { profile ->
            profile.image?.let {
                fragment.binding.image.load(it)
            }

            fragment.binding.initials.text = profile.initials
            // The initials show only when the profile has no image, so they stand in for the
            // picture.
            fragment.binding.initials.isVisible = profile.image == null
            fragment.binding.name.text = profile.name
        }
    }
}
