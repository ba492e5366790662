/*
 * Binds a section title row: the title text comes from the item's titleRes, resolved through the
 * label view's context.
 */
package app.ui.settings

import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.databinding.SettingsTitleRowBinding as SponsorListBinding

class TitleRowHolder(val binding: SponsorListBinding) : BaseSettingsHolder<SettingsItem.TitleItem>(binding) {

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        item as SettingsItem.TitleItem

        binding.title.text = binding.label.context.getString(item.titleRes)
    }

}
