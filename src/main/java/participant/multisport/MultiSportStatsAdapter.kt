/*
 * Shows a multisport race's per-sport stats in a RecyclerView, with a transition row between each
 * pair of consecutive sport items. submitItems stores the race state and builds the interleaved
 * list for ListAdapter, and onBindViewHolder reads that state, so submitItems must run before any
 * row binds. While the race is DURING, each bound row runs a coroutine tied to the lifecycle owner
 * that rewrites its duration every second. The job lives on the holder and is cancelled on rebind
 * and on recycle, which keeps at most one timer per holder.
 */
package participant.multisport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMultisportStatsBinding
import app.ui.binding.ItemMultisportStatsTransitionBinding
import app.ui.extensions.formatDistance
import app.ui.extensions.launchInLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.MultiSportsTransition
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.RaceState

class MultiSportStatsAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Set by submitItems and read on every bind to choose between a live and a fixed duration.
     */
    private lateinit var state: RaceState

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is MultiSportStatsItem -> StatsItemViewHolder.VIEW_TYPE_STATS
        is MultiSportsTransition -> TransitionItemViewHolder.VIEW_TYPE_TRANSITION
        else -> StatsItemViewHolder.VIEW_TYPE_STATS
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is StatsItemViewHolder) {
            item as MultiSportStatsItem

            holder.binding.apply {
                icon.setImageResource(item.sport.iconRes)
                distance.text = item.distance.formatDistance(holder.itemView.context, true)

                // Cancel the timer from whatever item this holder showed before, so an old
                // coroutine stops writing into the reused view.
                holder.timerJob?.cancel()
                holder.timerJob = null

                // Only DURING gets a ticking duration; any other state writes the value once.
                when (state) {
                    RaceState.DURING -> holder.timerJob = launchInLifecycle(holder.lifecycleOwner, Lifecycle.State.RESUMED) {
                        while (isActive) {
                            duration.text = item.formattedDuration()
                            delay(1000L)
                        }
                    }

                    else -> duration.text = item.formattedDuration()
                }
            }
        } else if (holder is TransitionItemViewHolder) {
            item as MultiSportsTransition

            // Same reset as for stats rows, because a recycled transition holder may still carry
            // its previous timer.
            holder.timerJob?.cancel()
            holder.timerJob = null

            when (state) {
                RaceState.DURING -> holder.timerJob = holder.lifecycleOwner.lifecycleScope.launch {
                    // whenStateAtLeast suspends the loop while the lifecycle is below RESUMED, so
                    // the text only updates while the screen is resumed.
                    holder.lifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                        while (isActive) {
                            holder.binding.duration.text = item.formattedDuration()
                            delay(1000L)
                        }
                    }
                }

                else -> holder.binding.duration.text = item.formattedDuration()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        StatsItemViewHolder.VIEW_TYPE_STATS -> StatsItemViewHolder(
            ItemMultisportStatsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            lifecycleOwner,
        )
        else -> TransitionItemViewHolder(
            ItemMultisportStatsTransitionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            lifecycleOwner,
        )
    }

    /**
     * Stops the timer of a holder that is leaving the screen, so it no longer updates a detached
     * view.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is StatsItemViewHolder) {
            holder.timerJob?.cancel()
            holder.timerJob = null
        } else if (holder is TransitionItemViewHolder) {
            holder.timerJob?.cancel()
            holder.timerJob = null
        }
    }

    fun submitItems(
        items: List<MultiSportStatsItem>,
        state: RaceState,
        runnable: Runnable,
    ) {
        this.state = state

        // Items are only listed once there are at least two, joined by transitions
        val combinedItems = buildList<Any> {
            var previous: MultiSportStatsItem? = null

            // For [swim, bike, run]: swim only sets previous; bike adds swim, transition(swim.end,
            // bike.start) and bike; run adds transition(bike.end, run.start) and run, which gives
            // five entries.
            for (item in items) {
                val lastPrevious = previous

                if (lastPrevious != null) {
                    if (isEmpty()) add(lastPrevious)

                    add(MultiSportsTransition(lastPrevious.end, item.start))

                    add(item)
                }

                previous = item
            }
        }

        submitList(combinedItems, runnable)
    }

    companion object {
        /**
         * Entries of the same class count as the same entry, and equals then decides whether that
         * entry changed and must rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any,
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: Any,
                newItem: Any,
            ) = oldItem::class.java == newItem::class.java
        }
    }
}
