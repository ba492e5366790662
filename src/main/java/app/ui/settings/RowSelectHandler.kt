/*
 * Adapts a position callback to the holder's callback, passing the group of a fixed item.
 */
package app.ui.settings

import app.model.GroupItem

class RowSelectHandler(val holder: FeatureGroupHolder, val item: GroupItem) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        holder.onItemSelected(position, item.group)
    }
}
