/*
 * Holds a row with no content; bind only checks that the item is an EmptyItem.
 */
package app.ui.settings

import nu.veldezo.event_core.data.model.SettingsItem
import app.ui.binding.SingleViewBinding

class EmptyRowHolder(binding: SingleViewBinding) : BaseSettingsHolder<SettingsItem.EmptyItem>(binding) {

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        item as SettingsItem.EmptyItem

    }
}
