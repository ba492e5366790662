/*
 * Row holder for an action item; the constructor wires clicks on the row, by adapter position, to
 * the given handler.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionItemBinding
import app.ui.extensions.setOnPositionClick
import app.ui.handlers.DefaultEmptyButtonHandler

class ActionViewHolder(
    val binding: ActionItemBinding,
    handler: DefaultEmptyButtonHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        setOnPositionClick(this, handler)
    }

}
