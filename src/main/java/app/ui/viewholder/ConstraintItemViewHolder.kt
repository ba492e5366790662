/*
 * Holds a card row binding whose root must be a ConstraintLayout, since the cast throws otherwise,
 * and wires click handling once at construction.
 */
package app.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding
import extensions.setOnPositionClick
import items.ParticipantItem

class ConstraintItemViewHolder(val binding: ItemCardBinding, item: ParticipantItem) :
    RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout) {

    init {
        setOnPositionClick(item)
    }
}
