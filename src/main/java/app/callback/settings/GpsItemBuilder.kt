/*
 * Builds the GPS switch row for a settings list and appends it to the caller's mutable list each
 * time it is run.
 */
package app.callback.settings

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction

class GpsItemBuilder(private val items: MutableList<SettingsItem>, private val profile: Profile) : () -> Unit {
    override fun invoke() {
        // Without event settings nothing is appended, so the GPS row is absent.
        if (profile.eventSettings != null) items += SettingsItem.GpsSwitchItem(
            R.drawable.ic_tracking,
            profile.eventSettings.gpsEnabled,
            SettingsSwitchAction.USE_GPS
        )
    }
}
