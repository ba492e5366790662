package profile

import androidx.lifecycle.Observer
import app.event.EventManager
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * The edit-profile screen's profile: handed to the pages' view model and listed as a row per field
 * (role and start number belong to the selected event, so they show only with one).
 */
class ProfileObserver(private val fragment: SettingsEditProfileFragment) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        fragment.viewModel.user = value
        val withEvent = EventManager.hasSelectedEvent
        fragment.adapter?.items = listOfNotNull(
            SettingsItem.ValueButton(SettingsButtonAction.AVATAR),
            SettingsItem.ValueButton(SettingsButtonAction.NAME),
            SettingsItem.ValueButton(SettingsButtonAction.DATE_OF_BIRTH),
            SettingsItem.ValueButton(SettingsButtonAction.EMAIL),
            SettingsItem.ValueButton(SettingsButtonAction.GENDER),
            SettingsItem.ValueButton(SettingsButtonAction.COUNTRY),
            SettingsItem.ValueButton(SettingsButtonAction.ROLE).takeIf { withEvent },
            SettingsItem.ValueButton(SettingsButtonAction.PASSWORD),
            SettingsItem.ValueButton(SettingsButtonAction.START_NUMBER).takeIf { withEvent },
        )
    }
}
