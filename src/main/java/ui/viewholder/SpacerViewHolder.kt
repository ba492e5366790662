package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SponsorListBinding

/**
 * Reuses the sponsor list layout but binds no data.
 */
class SpacerViewHolder(binding: SponsorListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
