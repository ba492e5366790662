package timeline.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.Unbindable
import kotlinx.coroutines.Job
import nu.veldezo.event_core.databinding.ParticipantBinding

/** A followed participant in the timeline's horizontal row; [statsJob] updates it during the race. */
class HorizontalParticipantViewHolder(
    val binding: ParticipantBinding,
    val lifecycleOwner: LifecycleOwner,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root), Unbindable {
    var statsJob: Job? = null

    init {
        binding.root.setOnClickListener { onItemClick(bindingAdapterPosition) }
    }

    override fun unbind() {
        binding.image.setImageDrawable(null)
    }
}
