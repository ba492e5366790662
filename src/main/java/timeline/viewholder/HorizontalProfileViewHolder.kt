/*
 * Holds the views of the profile entry, its lifecycle owner and a slot for its update job. Clicks
 * report the adapter position read when the click happens.
 */
package timeline.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.Unbindable
import kotlinx.coroutines.Job
import nu.veldezo.event_core.databinding.HorizontalProfileParticipantItemBinding

/** The user's own profile, first in the timeline's horizontal row. */
class HorizontalProfileViewHolder(
    val binding: HorizontalProfileParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root), Unbindable {
    /**
     * Only a reference to the job; this class neither starts nor cancels it.
     */
    var statsJob: Job? = null

    init {
        // Read at click time, so it follows moves in the list; it is -1 while the row is being
        // removed.
        binding.root.setOnClickListener { onItemClick(bindingAdapterPosition) }
    }

    override fun unbind() {
        // Clears the image so a recycled row does not show the previous entry's picture.
        binding.image.setImageDrawable(null)
    }
}
