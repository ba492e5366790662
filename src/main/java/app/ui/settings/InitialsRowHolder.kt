/*
 * Binds a row showing either initials or a remote image: the click handler and secondary-color
 * tint are set at construction, and bind picks what to show from imageUrl.
 */
package app.ui.settings

import android.view.View
import app.callback.settings.InitialsClickHandler
import app.event.EventManager
import nu.veldezo.event_core.data.model.SettingsItem
import app.ui.binding.InitialsRowBinding
import app.ui.extensions.setOnPositionClick
import coil.load

class InitialsRowHolder(val binding: InitialsRowBinding, clickHandler: InitialsClickHandler) :
        BaseSettingsHolder<SettingsItem.InitialsItem>(binding) {

    init {
        setOnPositionClick(clickHandler)

        // Tint the icon with the secondary color
        binding.icon.imageTintList = EventManager.secondaryColorStateList
    }

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        item as SettingsItem.InitialsItem

        binding.apply {
            // Initials are shown only when there is no image
            initials.text = item.initials
            // Example: a null imageUrl gives VISIBLE initials and no load; any non-null URL hides
            // the initials and Coil loads the image asynchronously.
            initials.visibility = item.imageUrl?.let { View.GONE } ?: View.VISIBLE
            // Optional image
            item.imageUrl?.let {
                image.load(it)
            }
        }
    }

}
