/*
 * Binds a title and text label row reusing the switch row layout; the click handler is set once
 * and bind fills title, message text and divider.
 */
package app.ui.settings

import android.view.View
import app.callback.settings.SettingsItemClickHandler
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.databinding.SettingsSwitchRowBinding as SettingsItemBinding
import app.ui.extensions.setOnPositionClick

class LabelRowHolder(val binding: SettingsItemBinding, clickHandler: SettingsItemClickHandler) : BaseSettingsHolder<SettingsItem.LabelItem>(binding) {

    init {
        setOnPositionClick(clickHandler)
    }

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        // The cast throws ClassCastException for any item other than LabelItem.
        item as SettingsItem.LabelItem

        binding.apply {
            // Title
            title.text = root.context.getString(item.title.titleRes)

            // SubTitle
            message.text = item.text

            // Divider
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }

}
