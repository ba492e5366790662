/*
 * Holds a transition row's binding, the lifecycle owner for its ticking duration coroutine, and
 * the job the adapter cancels before rebinding or recycling.
 */
package participant.multisport

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMultisportStatsTransitionBinding
import kotlinx.coroutines.Job

class TransitionItemViewHolder(
    val binding: ItemMultisportStatsTransitionBinding,
    val lifecycleOwner: LifecycleOwner,
) : RecyclerView.ViewHolder(binding.root) {

    var timerJob: Job? = null

    companion object {
        const val VIEW_TYPE_TRANSITION = 1
    }
}
