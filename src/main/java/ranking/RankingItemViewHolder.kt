/*
 * Holds one ranking row's binding and registers the given forwarder as its position-based click
 * handler on creation.
 */
package ranking

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemRankingBinding as ToggleContainerBinding
import app.ui.extensions.setOnPositionClick

class RankingItemViewHolder(val binding: ToggleContainerBinding, onItemClick: ItemClickForwarder) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        setOnPositionClick(onItemClick)
    }
}
