/*
 * Compares the adapter's current unit groups with a new list for DiffUtil. The old side is read
 * live from oldAdapter.units, so results are only valid while that list is unchanged.
 */
package units

import androidx.recyclerview.widget.DiffUtil
import nu.veldezo.event_core.data.model.SettingsItem

class UnitDiffCallback(
        private val oldAdapter: UnitsAdapter,
        private val newItems: List<SettingsItem.UnitGroup>
) : DiffUtil.Callback() {

    /**
     * Identity here is plain equality, so a group whose contents changed counts as one removal
     * plus one insertion, not as a change.
     */
    override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
    ): Boolean = areContentsTheSame(oldItemPosition, newItemPosition)

    override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
    ): Boolean =
            oldAdapter.units[oldItemPosition] == newItems[newItemPosition]

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldAdapter.units.size
}
