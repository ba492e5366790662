/*
 * Replaces the units adapter's unit groups with a new list and tells the adapter only about the
 * rows that changed.
 */
package units

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment

class RaceListUpdater(private val viewModel: SettingsUnitsFragment) : (List<SettingsItem.UnitGroup>) -> Unit {
    override fun invoke(newItems: List<SettingsItem.UnitGroup>) {
        val adapter = viewModel.unitsAdapter
        // The diff has to be computed before the list is cleared, because UnitDiffCallback reads
        // the old rows from that same list.
        val diff = DiffUtil.calculateDiff(UnitDiffCallback(adapter, newItems))
        adapter.units.apply {
            clear()
            addAll(newItems)
        }
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
