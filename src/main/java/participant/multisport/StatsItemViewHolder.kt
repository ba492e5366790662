/*
 * Holds one sport's stats row binding, the lifecycle owner its timer coroutine uses, and that
 * timer's job, which the adapter cancels and replaces.
 */
package participant.multisport

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMultisportStatsBinding
import kotlinx.coroutines.Job

class StatsItemViewHolder(
    val binding: ItemMultisportStatsBinding,
    val lifecycleOwner: LifecycleOwner,
) : RecyclerView.ViewHolder(binding.root) {

    var timerJob: Job? = null

    companion object {
        const val VIEW_TYPE_STATS = 0
    }
}
