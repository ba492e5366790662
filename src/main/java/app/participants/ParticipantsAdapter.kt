/*
 * Shows participants in a RecyclerView, mixed with two marker strings: one for an empty state and
 * one that asks for the next page. submitParticipants builds that mixed list and hands it to
 * ListAdapter. getItemViewType maps each item to a view type, and onCreateViewHolder and
 * onBindViewHolder create and fill the matching holder. While a participant's race is running,
 * binding starts a lifecycle-bound coroutine that keeps the stats current; those jobs are tracked
 * in pendingJobs and cancelled on rebind, recycle or detach. Row clicks come back as positions and
 * are resolved to items before reaching the screen's handlers.
 */
package app.participants

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.following.CountObserver
import app.ui.extensions.launchInLifecycle
import coil.load
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature
import ranking.ui.RankingEmptyViewHolder
import ui.viewholder.LoadingViewHolder

/**
 * isGlobal picks the row layout for every participant, the global one with event name, sport and
 * progress, or the event-local one with start number and stats.
 */
class ParticipantsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val isGlobal: Boolean = false,
    private val showEmptyState: Boolean = false,
    /** A list that only shows: its rows have no follow button. */
    private val isViewOnly: Boolean = false,
    /** Called with the participant of a clicked participant row, besides [onItemClick]. */
    private val participantClickHandler: ((Participant) -> Unit)? = null,
    private val onItemClick: (Any) -> Unit = DefaultItemClickHandler,
    private val onEmptyButtonClicked: () -> Unit = DefaultEmptyButtonHandler,
    private val onLoadNext: () -> Unit = DefaultLoadNextHandler,
    private val onRetryClicked: () -> Unit = {},
    /** A plain list inside another screen (the event detail's followed participants): every row keeps its divider. */
    private val listView: Boolean = false,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Marker items placed in the list beside Participants; getItemViewType recognises them by
         * string equality.
         */
        private val LOAD_NEXT = "load_next"
        private val EMPTY = "empty"
        private const val SKELETON_ALPHA = 0.4f

        /**
         * Items are compared loosely as Any because the list mixes Participants and marker
         * strings.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                oldItem == newItem

            // Participants match by id, so a changed participant is updated in place rather than
            // removed and reinserted; two non-string items of the same class otherwise count as
            // the same item.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is Participant && newItem is Participant)
                    return oldItem.id == newItem.id
                else if (oldItem is String && newItem is String)
                    // Two marker strings are never the same item, so DiffUtil treats a marker
                    // change as a removal plus an insertion.
                    return false
                else return oldItem::class.java == newItem::class.java
            }
        }
    }

    // Collects every stats job launched while binding, so cancelJobs can stop all of them at once.
    private val pendingJobs = mutableListOf<Job>()

    /** Set while the list loads: the rows show dimmed, as placeholders, until it ends. */
    var showSkeleton = false
        set(value) {
            // Rebinding every row is what applies the new alpha, since the alpha is only set in
            // onBindViewHolder.
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount)
            }
        }

    /** The item at [position], or null past the end. */
    fun getItemAt(position: Int): Any? = currentList.getOrNull(position)

    fun submitParticipants(
        participants: List<Participant>,
        hasMore: Boolean = false,
        countObserver: CountObserver? = null
    ) {
        val list = buildList<Any> {
            addAll(participants)

            // isEmpty() checks the list being built, which is empty only when participants is. The
            // empty marker wins over the load-next marker: an empty list with showEmptyState and
            // hasMore shows only EMPTY. An empty list without showEmptyState but with hasMore
            // shows only LOAD_NEXT.
            when {
                isEmpty() && showEmptyState -> {
                    add(EMPTY)
                }

                hasMore -> {
                    add(LOAD_NEXT)
                }
            }
        }

        submitList(list, SubmitCallback(countObserver, 0, this))
    }

    /**
     * Shows [participants] (a missing one is left out); [onCurrentListChanged] gets the number of
     * participant rows submitted.
     */
    fun submitParticipants(participants: List<Participant?>, onCurrentListChanged: (Int) -> Unit) {
        // Nulls are dropped before counting, so for [a, null, b] the callback gets 2.
        val shown = participants.filterNotNull()
        submitParticipants(shown)
        onCurrentListChanged(shown.size)
    }

    override fun getItemViewType(position: Int): Int {
        // View types: 0 is an event participant, 1 is a global participant, 2 is load-next and 3
        // is empty.
        return when (val item = getItem(position)) {
            is Participant -> if (isGlobal) 1 else 0
            is String -> when (item) {
                LOAD_NEXT -> 2
                EMPTY -> 3
                else -> 0
            }

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is ParticipantViewHolder) {
            val model = item as Participant
            // Compared against the whole list, markers included. For three participants plus
            // LOAD_NEXT, the last index is 3, so all three participant rows keep their divider.
            val last = position == currentList.lastIndex
            // A recycled holder may still run the previous participant's job; it is cancelled and
            // dropped from pendingJobs before the new one starts.
            holder.autoUpdateJob?.cancel()
            holder.autoUpdateJob?.let { pendingJobs.remove(it) }
            holder.reset()
            val binding = holder.binding
            androidx.camera.camera2.internal.f_2.n(
                binding.followButton,
                arrayOf(Feature.LIVE_TRACKING),
                true,
                FollowButtonBinder(model)
            )
            if (isViewOnly) binding.followButton.isVisible = false
            holder.itemView.alpha = if (showSkeleton) SKELETON_ALPHA else 1f
            binding.startNumber.text = model.startNumber ?: ""
            val profile = model.profile
            profile?.avatarUrl?.let { binding.image.load(it) }
            binding.initials.text = model.initials()
            binding.initials.isVisible = profile?.avatarUrl == null
            binding.name.text = model.fullName()
            // The bottom row hides its divider unless listView asks every row to keep one.
            binding.divider.isVisible = !last || listView
            when (model.status.raceState) {
                RaceState.BEFORE, RaceState.AFTER -> holder.updateStats(model)
                // The job runs only while the owner is at least RESUMED. It is also stored on the
                // holder, so a rebind or recycle can cancel it.
                RaceState.DURING -> {
                    // Keep the stats updated while the race is running
                    holder.autoUpdateJob = holder.lifecycleOwner.launchInLifecycle(
                        Lifecycle.State.RESUMED,
                        { holder.autoUpdateStats(this, model) }
                    ).also { pendingJobs.add(it) }
                }

                else -> {}
            }
        } else if (holder is GlobalParticipantViewHolder) {
            val model = item as Participant
            val last = position == currentList.lastIndex

            holder.participantBinder?.cancel()
            holder.participantBinder?.let { pendingJobs.remove(it) }
            holder.reset()
            val binding = holder.binding
            binding.followButton.setProfileState(model)
            binding.followButton.setLoading(false)
            val event = model.event
            binding.eventName.text = event?.name
            binding.eventName.isVisible = event != null
            val profile = model.profile
            profile?.avatarUrl?.let { binding.image.load(it) }
            binding.initials.text = model.initials()
            binding.initials.isVisible = profile?.avatarUrl == null
            binding.divider.isVisible = !last
            binding.name.text = model.fullName()
            // A race without a sport counts as UNKNOWN, which hides the sport view.
            val sport = model.race?.sport ?: Sport.UNKNOWN
            if (sport != Sport.UNKNOWN) {
                binding.sport.setSport(sport)
            }
            binding.sport.isVisible = sport != Sport.UNKNOWN
            when (model.status.raceState) {
                RaceState.BEFORE, RaceState.AFTER -> {
                    // Races that are not running get a single progress snapshot instead of a live
                    // job.
                    binding.progress.setProgress(model.raceStats().progress())
                }

                RaceState.DURING -> {
                    // Keep the stats updated while the race is running
                    holder.participantBinder = holder.lifecycleOwner.launchInLifecycle(
                        Lifecycle.State.RESUMED,
                        { participantStatsUpdater(this, holder, model) }
                    ).also { pendingJobs.add(it) }
                }

                else -> {}
            }
        } else if (holder is LoadingViewHolder) {
            // Binding the load-next row, which happens when it scrolls into view, is what requests
            // the next page.
            onLoadNext()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 2 and any unknown type fall through to the loading holder.
        if (viewType == 0) {
            return ParticipantViewHolder.create(
                parent,
                lifecycleOwner,
                ItemClickHandler()
            )
        } else if (viewType == 1) {
            return GlobalParticipantViewHolder.create(
                parent,
                lifecycleOwner,
                EventClickHandler()
            )
        } else return when (viewType) {
            3 -> {
                RankingEmptyViewHolder.Factory.create(parent, EmptyButtonHandler())
            }

            else -> LoadingViewHolder.LoadingViewHolderFactory.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops every live stats job once the adapter leaves its RecyclerView.
        cancelJobs()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycling cancels the holder's job so a row that is off screen stops updating.
        when (holder) {
            is ParticipantViewHolder -> {
                holder.autoUpdateJob?.cancel()
            }

            is GlobalParticipantViewHolder -> {
                holder.participantBinder?.cancel()
            }
        }
    }

    fun cancelJobs() {
        // The list is cleared after cancelling so that jobs already ended are not kept.
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
    }

    inner class ItemClickHandler : Function1<Int, Unit> {
        override fun invoke(position: Int) {
            // The participant goes to participantClickHandler first and then to onItemClick, so
            // both see the same item.
            participantClickHandler?.invoke(getItem(position) as Participant)
            onItemClick(getItem(position) as Participant)
        }
    }

    inner class EventClickHandler : Function1<Int, Unit> {
        /**
         * A global row reports its participant's event, not the participant, to onItemClick; a
         * participant without an event produces no call.
         */
        override fun invoke(position: Int) {
            (getItem(position) as Participant).event?.let { event ->
                onItemClick(event)
            }
        }
    }

    inner class EmptyButtonHandler : Function0<Unit> {
        override fun invoke() {
            onEmptyButtonClicked()
        }
    }
}

/** The list's click handler when the screen sets none: a click on a row does nothing further. */
object DefaultItemClickHandler : (Any) -> Unit {
    /**
     * Returns Unit for any item, including events from global rows.
     */
    override fun invoke(item: Any) = Unit
}

/** The empty state's button handler when the screen sets none: the empty state only informs. */
object DefaultEmptyButtonHandler : () -> Unit {
    override fun invoke() = Unit
}

/** The load-next handler when the screen sets none: the list has a single page. */
object DefaultLoadNextHandler : () -> Unit {
    override fun invoke() = Unit
}
