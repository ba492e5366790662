package timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.HorizontalProfilePlaceholderItemBinding

/** The profile placeholder (no profile yet) of the timeline's horizontal row. */
class HorizontalClickableViewHolder(
    val binding: HorizontalProfilePlaceholderItemBinding,
    onClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick() }
    }
}
