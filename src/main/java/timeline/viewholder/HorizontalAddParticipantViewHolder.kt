package timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.HorizontalAddParticipantItemBinding

/** The "add participant" button at the end of the timeline's horizontal row. */
class HorizontalAddParticipantViewHolder(
    val binding: HorizontalAddParticipantItemBinding,
    onClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick() }
    }
}
