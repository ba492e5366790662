/*
 * Shows a ranking in a RecyclerView whose list mixes Participant items with the string markers
 * "load_previous", "load_next" and "empty". submitParticipants builds that list and
 * getItemViewType maps each item to a row type. onCreateViewHolder and onBindViewHolder then build
 * and fill the matching holder. Binding a paging marker calls its load callback. Rows of a race
 * under way run a lifecycle-bound stats job, which is tracked in activeParticipantJobs and
 * cancelled on rebind, on recycle or on detach.
 */
package ranking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import nu.veldezo.event_core.databinding.ItemParticipantRankingBinding
import nu.veldezo.event_core.databinding.ItemLoadingBinding as SponsorListBinding
import app.ui.extensions.launchInLifecycle
import coil.imageLoader
import coil.request.ImageRequest
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import ranking.ui.ParticipantRankingViewHolder
import ranking.ui.ParticipantStatsUpdater
import ranking.ui.ProfileStateBinder
import ranking.ui.RankingEmptyViewHolder
import ui.viewholder.LoadingViewHolder
import ui.viewholder.SpacerViewHolder

class ParticipantRankingAdapter(
    val lifecycleOwner: LifecycleOwner,
    val onParticipantClick: (Participant) -> Unit,
    val onLoadPreviousClick: () -> Unit,
    val onLoadNextClick: () -> Unit,
    val onRetryClick: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(participantDiffCallback) {

    /**
     * Passed to bindParticipant and to the stats updater at bind time; setting it does not rebind
     * rows already shown.
     */
    var raceState: RaceState? = null
    val showEmptyAndLoad: Boolean = true
    /**
     * Compared with each participant's id when binding; it is changed through selectedParticipant,
     * whose setter rebinds all rows.
     */
    var highlightedId: Long = -1L

    val activeParticipantJobs = mutableListOf<Job>()


    companion object {

        val participantDiffCallback: DiffUtil.ItemCallback<Any>

        init {
            val participantDiffCallback = object : DiffUtil.ItemCallback<Any>() {
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // Marker rows ("load_previous", "load_next", "empty") never count as the same item
                    return if (oldItem is String && newItem is String) {
                        return false
                    } else if (oldItem is Participant && newItem is Participant) {
                        // Participants match by id, so a changed rank is an update of that row,
                        // not a removal and an insertion.
                        oldItem.id == newItem.id
                    } else {
                        // Other pairs match by class, so a String never matches a Participant.
                        oldItem::class == newItem::class
                    }
                }
            }
            this.participantDiffCallback = participantDiffCallback
        }
    }

    /**
     * The when takes only its first true branch, so at most one of "empty" and "load_next" is
     * added. Example: no participants, loadPrevious false and loadNext true gives just ["empty"].
     * With loadPrevious true the list is no longer empty when checked, so it becomes
     * ["load_previous", "load_next"].
     */
    fun submitParticipants(participantList: List<Participant>, loadPrevious: Boolean, loadNext: Boolean) {
        val mergedList = buildList<Any> {
            if (loadPrevious)
                add("load_previous")

            addAll(participantList)

            when {
                isEmpty() && showEmptyAndLoad ->
                    add("empty")

                loadNext ->
                    add("load_next")
            }
        }

        submitList(mergedList)
    }

    // 0 = participant, 1 = load previous, 2 = load next, 3 = empty
    override fun getItemViewType(position: Int): Int {
        // Any item other than the three markers becomes type 0, and onBindViewHolder casts it to
        // Participant.
        return when (getItem(position)) {
            "load_previous" -> 1
            "load_next" -> 2
            "empty" -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ParticipantRankingViewHolder) {
            val participant = item as Participant
            val highlightedId = highlightedId
            val raceState = raceState
            val lastIndex = currentList.lastIndex
            // The last index includes marker rows, so a participant followed by "load_next" keeps
            // its divider; only the very last row hides it.
            val showDivider: Boolean = (position != lastIndex)

            // A reused holder must stop the previous participant's stats job, or that job would
            // keep updating this row.
            holder.statsJob?.cancel()
            holder.statsJob?.let { activeParticipantJobs -= it }
            // Cleared first so the previous participant's picture is not left on this row.
            holder.clearImage()
            holder.binding.run {
                f_2.n(container, arrayOf(Feature.LIVE_TRACKING), true, ProfileStateBinder(participant))

                rankView.setTextColor(
                    if (participant.id == highlightedId)
                        EventManager.getPrimaryColor()
                    else
                        f_2.E(R.attr.titleTextColor, rankView)
                )
                participant.profile?.apply {
                    if (imageUrl != null) {
                        image.context.imageLoader.enqueue(ImageRequest.Builder(image.context).data(imageUrl)
                            .target(image).build()
                        )
                    }
                }
                nameView.text = participant.name()
                // The name shows only when no profile image URL is present.
                nameView.visibility =
                    if (participant.profile?.imageUrl == null) View.VISIBLE else View.GONE
                subtitleView.text = participant.subtitle()

                // Before or after the race, stats are bound once. During it,
                // ParticipantStatsUpdater runs in a coroutine with RESUMED as its minimum
                // lifecycle state. Any other state leaves the stats fields as they were.
                when(participant.state.raceState) {
                    RaceState.BEFORE, RaceState.AFTER -> holder.bindParticipant(participant, raceState)
                    RaceState.DURING -> {
                        holder.statsJob = launchInLifecycle(
                            owner = holder.lifecycleOwner,
                            minimumState = Lifecycle.State.RESUMED,
                            block = ParticipantStatsUpdater(holder, participant, raceState),
                        )
                        activeParticipantJobs += holder.statsJob!!
                    }
                    else -> {}
                }
                divider.visibility = if (showDivider) View.VISIBLE else View.GONE
            }

        } else when (holder) {
            is SpacerViewHolder -> onLoadPreviousClick()
            is LoadingViewHolder -> onLoadNextClick()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The click lambda reads the item at the tapped position at tap time, not when the row
            // was created.
            0 -> ParticipantRankingViewHolder(
                binding = ItemParticipantRankingBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_participant_ranking, parent, false)
                ),
                lifecycleOwner = lifecycleOwner,
                click = { position ->
                    onParticipantClick(getItem(position) as Participant)
                },
            )

            3 -> RankingEmptyViewHolder.Factory.create(
                parent,
                onRetryClick = onRetryClick,
            )

            1 -> SpacerViewHolder(
                binding = SponsorListBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    (progressBar as ProgressBar).indeterminateTintList = EventManager.getPrimaryColorStateList()
                }
            )

            else -> LoadingViewHolder.Factory.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(
        recyclerView: RecyclerView,
    ) {
        // Cancels every tracked stats job and empties the list once the adapter leaves its
        // RecyclerView.
        activeParticipantJobs.forEach { it.cancel() }
        activeParticipantJobs.clear()

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ParticipantRankingViewHolder) {
            // Its job is also dropped from activeParticipantJobs.
            holder.statsJob?.cancel()
            holder.statsJob?.let { activeParticipantJobs -= it }
        }
    }

    /** The user's own participant, highlighted in the results (its id, -1 for none). */
    var selectedParticipant: Participant? = null
        set(value) {
            field = value
            highlightedId = value?.id ?: -1L
            // Every row is rebound to move the highlight. For rows of a race under way, this also
            // cancels and relaunches their stats job.
            notifyItemRangeChanged(0, itemCount)
        }

    /** The form the search screen builds it in (a fragment and its row, paging and empty-state handlers). */
    constructor(
        fragment: androidx.fragment.app.Fragment,
        onClickEntry: (Participant) -> Unit,
        onLoadPrevious: () -> Unit,
        onLoadNext: () -> Unit,
        onSetupClick: () -> Unit,
    ) : this(fragment as LifecycleOwner, onClickEntry, onLoadPrevious, onLoadNext, onSetupClick)
}
