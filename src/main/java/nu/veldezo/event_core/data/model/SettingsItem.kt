package nu.veldezo.event_core.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.model.GroupItem
import com.mylaps.eventapp.emociontimerapp.R

/**
 * A row of the settings lists. Rows with a title take it from their action ([SettingsButtonAction]
 * or [SettingsSwitchAction], each with a titleRes); switches carry their checked state.
 */
sealed class SettingsItem {

    /** A section header. */
    data class HeaderItem(@StringRes val titleRes: Int) : SettingsItem()

    /** A plain title row. */
    data class TitleItem(@StringRes val titleRes: Int) : SettingsItem()

    /** A button with an optional icon. */
    data class ButtonItem(@DrawableRes val icon: Int?, val action: SettingsButtonAction) : SettingsItem() {
        val title: SettingsButtonAction get() = action
    }

    /** A button whose value is picked elsewhere (presenter.onValueButtonClick). */
    data class ValueButton(val action: SettingsButtonAction) : SettingsItem() {
        val title: SettingsButtonAction get() = action
    }

    /** A row with an optional icon and a title. */
    data class IconItem(@DrawableRes val icon: Int?, val title: SettingsButtonAction) : SettingsItem()

    /** A row with a title and a free-text subtitle. */
    data class LabelItem(val title: SettingsButtonAction, val text: String?) : SettingsItem()

    /** The user's initials, or the avatar when there is one. */
    data class InitialsItem(val initials: String, val imageUrl: String?) : SettingsItem()

    /** A switch that only reflects [checked]. */
    data class GpsSwitchItem(
        @DrawableRes val icon: Int?,
        val checked: Boolean,
        val action: SettingsSwitchAction,
    ) : SettingsItem() {
        val title: SettingsSwitchAction get() = action
    }

    /**
     * A notification switch: enabled only while the notification channel [condition] ("general",
     * "live_tracking") is allowed.
     */
    data class SwitchItem2(
        @DrawableRes val icon: Int?,
        val condition: String,
        val checked: Boolean,
        val action: SettingsSwitchAction,
    ) : SettingsItem() {
        val title: SettingsSwitchAction get() = action
    }

    /** A switch that can't be used. */
    object DisabledSwitchItem : SettingsItem()

    /** An empty spacer row. */
    object EmptyItem : SettingsItem()

    /** A group of unit choices with its title. */
    open class UnitGroup(val units: List<GroupItem>, @StringRes val titleRes: Int) : SettingsItem() {
        override fun equals(other: Any?): Boolean =
            other is UnitGroup && other.units == units && other.titleRes == titleRes

        override fun hashCode(): Int = 31 * units.hashCode() + titleRes
    }

    /** The distance-unit choices. */
    class Options(units: List<GroupItem>) : UnitGroup(units, R.string.settings_units_distance)
}
