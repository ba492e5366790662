/*
 * Appends a live-tracking switch row to the caller's mutable settings list each time it is
 * invoked.
 */
package app.callback.settings

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction

class LiveTrackingItemBuilder(private val items: MutableList<SettingsItem>, private val eventSettings: EventSettings?) : () -> Unit {
    override fun invoke() {
        // Unlike the GPS row, this one is added in every case; missing settings or a missing flag
        // show it unchecked.
        items += SettingsItem.SwitchItem2(
            R.drawable.ic_bell_padded,
            "live_tracking",
            eventSettings?.liveTrackingUpdates ?: false,
            SettingsSwitchAction.LIVE_TRACKING_UPDATES
        )
    }
}
