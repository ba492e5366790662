/*
 * Binds a switch settings row that can be shown as disabled. Construction tints the icon and
 * switch from EventManager colors; bind passes the styler and the item's condition to f_2.O and
 * uses the Boolean result as the enabled flag, dimming icon, title and switch when it is false,
 * then sets icon, title, checked state, listener and divider.
 */
package app.ui.settings

import android.content.res.ColorStateList
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.callback.settings.SwitchActionListener
import app.event.EventManager
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.databinding.SettingsSwitchRowBinding as SettingsItemBinding
import handler.DefaultEmptyButtonHandler
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.SettingsSwitchAction

class SwitchRowHolder(val binding: SettingsItemBinding, onCheckedChange: SwitchActionListener) :
        BaseSettingsHolder<SettingsItem.SwitchItem2>(binding) {

    /**
     * The listener passed in is kept as a plain two-argument function taking the action and new
     * state.
     */
    val onCheckedChange: (SettingsSwitchAction, Boolean) -> Unit = onCheckedChange

    /**
     * A DefaultEmptyButtonHandler built from the item view's context, used in this class only as
     * an argument to f_2.O in bind.
     */
    val styler = DefaultEmptyButtonHandler(this.itemView.context)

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
        item as SettingsItem.SwitchItem2

        val isEnabled = f_2.O(styler, item.condition)
        // Example: a false result gives alpha 0.3 on icon, title and switch; true gives full
        // opacity 1.
        val alpha = if (isEnabled) 1f else 0.3f

        binding.apply {
            icon.alpha = alpha
            title.alpha = alpha
            message.alpha = alpha

            // Optional icon
            item.icon?.let {
                icon.setImageResource(it)
            }
            icon.visibility = item.icon?.let { View.VISIBLE } ?: View.GONE

            // Title
            title.text = root.context.getString(item.title.titleRes)

            // Switch state
            message.setOnCheckedChangeListener(null)
            // The listener was cleared first so setting the checked state does not call the
            // listener from an earlier bound item.
            message.isChecked = item.checked
            message.setOnCheckedChangeListener { _, checked ->
                onCheckedChange(item.action, checked)
            }
            // Set after the listener so a row with a false result still shows its state but the
            // user cannot toggle it.
            message.isEnabled = isEnabled

            // Divider
            divider.visibility = if (!showDivider) View.GONE else View.VISIBLE
        }
    }
}
