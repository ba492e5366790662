/*
 * Wraps the loading item's binding as a spacer row holder, with view type 0.
 */
package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemLoadingBinding as SponsorListBinding

class SpacerViewHolder(binding: SponsorListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
