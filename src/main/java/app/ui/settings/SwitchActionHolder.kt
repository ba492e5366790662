/*
 * Binds a switch settings row that reports toggles as a SettingsSwitchAction. Construction tints
 * the icon and the switch thumb and track from EventManager colors; bind sets icon, title, checked
 * state and divider, and installs a listener that forwards the item's action and new checked state
 * to the relay.
 */
package app.ui.settings

import android.content.res.ColorStateList
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.callback.settings.SwitchActionRelay
import app.event.EventManager
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.databinding.SettingsSwitchRowBinding as SettingsItemBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.SettingsSwitchAction

class SwitchActionHolder(val binding: SettingsItemBinding, onCheckedChange: SwitchActionRelay) :
        BaseSettingsHolder<SettingsItem.GpsSwitchItem>(binding) {

    /**
     * The relay passed in is stored as a plain two-argument function, so the listener can call it
     * directly.
     */
    val onCheckedChange: (SettingsSwitchAction, Boolean) -> Unit = onCheckedChange

    init {
        // Tint the icon with the primary color
        binding.icon.imageTintList = EventManager.primaryColorStateList

        // Tint the switch with the primary color
        binding.message.thumbTintList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(EventManager.primaryColor, f_2.E(R.attr.colorOnBackground, binding.root))
        )
        // Checked track is the primary color at alpha 130 of 255, about half opacity; unchecked
        // uses color_on_background_12.
        binding.message.trackTintList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                        ColorUtils.setAlphaComponent(EventManager.primaryColor, 130),
                        ContextCompat.getColor(binding.root.context, R.color.color_on_background_12)
                )
        )

    }

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        item as SettingsItem.GpsSwitchItem

        binding.apply {
            // Optional icon
            item.icon?.let {
                icon.setImageResource(it)
            }
            icon.visibility = item.icon?.let { View.VISIBLE } ?: View.GONE

            // Title
            title.text = root.context.getString(item.title.titleRes)

            // Switch state
            message.setOnCheckedChangeListener(null)
            // The listener was cleared just above so that setting isChecked here does not fire the
            // listener left from a previously bound item, which would report a false toggle for
            // the recycled view.
            message.isChecked = item.checked
            // Installed only after the state is set, so it fires only for later changes, passing
            // this item's action.
            message.setOnCheckedChangeListener { _, checked ->
                onCheckedChange(item.action, checked)
            }

            // Divider
            divider.visibility = if (!showDivider) View.GONE else View.VISIBLE
        }
    }
}
