/*
 * Search result row holder; the binding is imported under the alias ItemCardBinding, and
 * construction wires row clicks, by position, to the listener.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.setOnPositionClick
import nu.veldezo.event_core.databinding.ItemFilterSearchBinding as ItemCardBinding
import app.ui.handlers.DefaultItemClickHandler

class SearchItemHolder(
    val binding: ItemCardBinding,
    listener: DefaultItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        setOnPositionClick(this, listener)
    }

}
