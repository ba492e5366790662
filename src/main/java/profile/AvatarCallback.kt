package profile

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/** The edit-profile screen's view-model events: a new avatar was saved (the profile it answered), shown at once. */
class AvatarCallback(private val fragment: SettingsEditProfileFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is Profile) ProfileObserver(fragment).onChanged(value)
    }
}
