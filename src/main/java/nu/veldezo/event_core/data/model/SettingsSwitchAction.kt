package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R

/**
 * The switches of the settings screen; [titleRes] is the row's title.
 */
enum class SettingsSwitchAction(@StringRes val titleRes: Int) {
    GENERAL_UPDATES(R.string.settings_switch_general_updates),
    LIVE_TRACKING_UPDATES(R.string.settings_switch_live_tracking_updates),
    NEWSLETTER(R.string.settings_switch_newsletter),
    PRIVATE_ACCOUNT(R.string.settings_switch_private_account),
    USE_GPS(R.string.settings_switch_use_gps),
}
