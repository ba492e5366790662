/*
 * Wraps an initials row binding and wires position-based click handling once, in init, using the
 * race item passed in.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InitialsRowBinding
import extensions.setOnPositionClick
import items.RaceItem

class ItemViewHolder(
    val binding: InitialsRowBinding,
    item: RaceItem
) : RecyclerView.ViewHolder(binding.root) {

    init {
        setOnPositionClick(item)
    }
}
