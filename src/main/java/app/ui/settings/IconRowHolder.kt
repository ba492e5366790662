/*
 * Binds an icon-and-title settings row: the click handler and primary-color icon tint are set once
 * per holder, and bind refreshes icon, title and divider for each item.
 */
package app.ui.settings

import android.view.View
import app.callback.settings.IconClickHandler
import app.event.EventManager
import nu.veldezo.event_core.data.model.SettingsItem
import app.ui.binding.IconRowBinding
import app.ui.extensions.setOnPositionClick

class IconRowHolder(val binding: IconRowBinding, clickHandler: IconClickHandler) : BaseSettingsHolder<SettingsItem.IconItem>(binding) {

    init {
        setOnPositionClick(clickHandler)

        // Tint the icon with the primary color
        binding.icon.imageTintList = EventManager.primaryColorStateList
    }

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        item as SettingsItem.IconItem

        binding.apply {
            // Optional icon
            item.icon?.let {
                icon.setImageResource(it)
            }
            // A null icon hides the view, so an image left from an earlier item is not shown; a
            // non-null resource id both sets and shows it.
            icon.visibility = item.icon?.let { View.VISIBLE } ?: View.GONE

            // Title
            title.text = root.context.getString(item.title.titleRes)

            // Divider
            divider.visibility = if (!showDivider) View.GONE else View.VISIBLE
        }
    }

}
