/*
 * Names each button row of the settings and edit-profile screens and carries the string resource
 * used as that row's title. SettingsItem rows such as ButtonItem, ValueButton, IconItem and
 * LabelItem hold one of these constants and expose it as their title, so a new constant needs only
 * a matching string resource to be shown.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R

/**
 * The buttons of the settings screen; [titleRes] is the row's title.
 */
enum class SettingsButtonAction(@StringRes val titleRes: Int) {
    /**
     * The constants appear in declaration order in values() and their ordinals; no entry here
     * sorts them.
     */
    REGISTER(R.string.settings_action_register),
    LOG_IN(R.string.settings_action_log_in),
    EDIT_PROFILE(R.string.settings_action_edit_profile),
    LOG_OUT(R.string.settings_action_log_out),
    APPEARANCE(R.string.settings_action_appearance),
    UNITS(R.string.settings_action_units),
    PRIVACY_POLICY(R.string.settings_action_privacy_policy),
    FEATURES(R.string.settings_action_features),
    FEEDBACK(R.string.settings_action_feedback),
    TERMS_OF_USE(R.string.settings_action_terms_of_use),
    ABOUT(R.string.settings_action_about),

    // The rows of the edit-profile screen, each opening its page.
    AVATAR(R.string.edit_profile_avatar),
    NAME(R.string.edit_profile_name),
    DATE_OF_BIRTH(R.string.edit_profile_date_of_birth),
    EMAIL(R.string.edit_profile_email),
    GENDER(R.string.edit_profile_gender),
    COUNTRY(R.string.edit_profile_country),
    ROLE(R.string.edit_profile_role),
    PASSWORD(R.string.edit_profile_password),
    START_NUMBER(R.string.edit_profile_start_number),
}
