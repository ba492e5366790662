/*
 * Shows a horizontal, diffable list that mixes participants, a profile and string markers, picking
 * a holder layout for each kind of item. Clicks from each holder go through small handler objects
 * back to the callbacks given to the constructor. While a bound item's race is running, a
 * coroutine tied to the owner's RESUMED state refreshes its stats. Each such job is kept both on
 * its holder and in a shared list. It is cancelled when the holder is rebound or recycled, or when
 * the adapter is detached from its RecyclerView.
 */
package app.timeline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.state.IconProfileState
import app.ui.adapter.Unbindable
import nu.veldezo.event_core.databinding.HorizontalAddParticipantItemBinding
import nu.veldezo.event_core.databinding.HorizontalProfileParticipantItemBinding
import nu.veldezo.event_core.databinding.HorizontalProfilePlaceholderItemBinding
import nu.veldezo.event_core.databinding.ParticipantBinding
import app.ui.extensions.launchInLifecycle
import coil.load
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState
import timeline.viewholder.HorizontalAddParticipantViewHolder
import timeline.viewholder.HorizontalClickableViewHolder
import timeline.viewholder.HorizontalParticipantStatsUpdate
import timeline.viewholder.HorizontalParticipantViewHolder
import timeline.viewholder.HorizontalProfileStatsUpdate
import timeline.viewholder.HorizontalProfileViewHolder

class TimelineAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val showAddButton: Boolean,
    val onParticipantClick: (Any) -> Unit,
    val onPlaceholderClick: () -> Unit,
    val onAddClick: () -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Stats jobs started for any holder. Finished jobs are pruned at each new launch, and all
     * remaining jobs are cancelled on detach.
     */
    private val activeJobs = mutableListOf<Job>()

    /**
     * These codes must match the branches in onCreateViewHolder. A participant is 0, a profile is
     * 2 and the "no_profile" string is 1. Any other string, or any other type, is 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Participant -> 0
            is Profile -> 2
            is String -> when (item) {
                "no_profile" -> 1
                else -> 3
            }

            else -> 3
        }
    }

    /**
     * Code 1 falls through to the else branch, so the "no_profile" string gets the clickable
     * placeholder wired to the placeholder callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HorizontalParticipantViewHolder(
                binding = ParticipantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                lifecycleOwner = lifecycleOwner,
                onItemClick = ItemClickHandler(this),
            )

            2 -> HorizontalProfileViewHolder(
                binding = HorizontalProfileParticipantItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                lifecycleOwner = lifecycleOwner,
                onItemClick = ProfileClickHandler(this),
            )

            // Code 3 covers every item that is neither a participant, a profile nor "no_profile",
            // so such items show the add-participant holder.
            3 -> HorizontalAddParticipantViewHolder(
                binding = HorizontalAddParticipantItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                onClick = AddParticipantClickHandler(this),
            )

            else -> HorizontalClickableViewHolder(
                binding = HorizontalProfilePlaceholderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                onClick = RetryHandler(this),
            )
        }
    }

    /**
     * The holder's class picks the branch, and each cast relies on getItemViewType having mapped
     * only that item type to that holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalParticipantViewHolder -> {
                val item = getItem(position) as Participant

                // Cancel previous job for this holder
                holder.statsJob?.cancel()

                // The old stats job is cancelled before the holder is reset, so a running update
                // cannot write into it after the new item is applied.
                holder.unbind()

                val binding = holder.binding

                binding.button.setProfileState(item)
                binding.button.setLoading(false)

                // Check if we have a profile and it has a photo
                val profile = item.profile
                // With no image URL nothing is loaded, and the title below stays visible in its
                // place.
                if (profile?.imageUrl != null) {
                    binding.image.load(profile.imageUrl)
                }

                // Set displayName of profile / participant
                binding.title.text = item.displayName()

                // Only show the display name when we don't have a photo
                binding.title.isVisible = profile?.imageUrl == null

                // Show 'You' if it's the current user
                binding.description.text =
                    if (item.isCurrentUser) binding.root.context.getString(R.string.timeline_you) else item.shortName()

                // While the race is running, keep the progress updated as long as the owner is resumed
                when (item.status.raceState) {
                    // Before and after the race, progress does not change, so one calculation is
                    // enough.
                    RaceState.BEFORE, RaceState.AFTER -> {
                        // Calculate the participant's progress in the race and apply it to the progress bar
                        val progress = item.calculateProgress()
                        binding.progress.progress = progress.percent
                    }

                    RaceState.DURING -> {
                        // During the race the update runs under the owner's RESUMED state. The job
                        // is stored on the holder, so the next bind or recycle of this holder
                        // cancels it.
                        val job = holder.lifecycleOwner.launchInLifecycle(
                            Lifecycle.State.RESUMED,
                            HorizontalParticipantStatsUpdate(holder, item, null),
                        )
                        // Pruning inactive jobs first keeps the list from growing with every
                        // rebind during a long race.
                        activeJobs.removeAll { !it.isActive }
                        activeJobs.add(job)
                        holder.statsJob = job
                    }

                    else -> Unit
                }
            }

            is HorizontalProfileViewHolder -> {
                val item = getItem(position) as Profile

                holder.statsJob?.cancel()

                holder.unbind()

                val binding = holder.binding

                // The display name goes into the initials view, which is shown only when there is
                // no avatar.
                binding.initials.text = item.displayName()

                binding.name.text = binding.root.context.getString(R.string.timeline_your_profile)

                // Check if we have a photo
                item.avatarUrl?.let(binding.image::load)

                // Only show the initials when we don't have a photo
                binding.initials.isVisible = item.avatarUrl == null

                // Set progress if the current user is participating
                item.participant?.let { participant ->
                    when (participant.status.raceState) {
                        // Progress is set only when the profile has a participant; otherwise the
                        // bar is left as it was.
                        RaceState.BEFORE, RaceState.AFTER -> {
                            // Calculate the participant's progress in the race and apply it to the progress bar
                            val progress = participant.calculateProgress()
                            binding.progress.progress = progress.percent
                        }

                        // Same job handling as the participant branch: cancel on rebind or recycle
                        // through the holder, and cancel on detach through activeJobs.
                        RaceState.DURING -> {
                            val job = holder.lifecycleOwner.launchInLifecycle(
                                Lifecycle.State.RESUMED,
                                HorizontalProfileStatsUpdate(holder, participant, null),
                            )

                            activeJobs.removeAll { !it.isActive }
                            activeJobs.add(job)
                            holder.statsJob = job
                        }

                        else -> Unit
                    }
                }
            }

            is HorizontalClickableViewHolder -> {
                val binding = holder.binding

                // The placeholder always shows the add icon in the event's secondary colour, with
                // loading turned off.
                binding.button.setProfileState(
                    IconProfileState(
                        R.drawable.ic_add,
                        EventManager.secondaryColorStateList,
                    ),
                )
                binding.button.setLoading(false)
            }
        }
    }

    /**
     * Any Unbindable holder is unbound, then the stats job of either stat-showing holder kind is
     * cancelled, so no update targets a view that is about to be reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Cancel the job for this holder
        if (holder is Unbindable) {
            holder.unbind()
        }

        when (holder) {
            is HorizontalParticipantViewHolder -> {
                holder.statsJob?.cancel()
            }

            is HorizontalProfileViewHolder -> {
                holder.statsJob?.cancel()
            }
        }
    }

    /**
     * Cancelling every recorded job stops stats coroutines for holders that are no longer shown,
     * and clearing the list leaves it empty for a later reattach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancel all active jobs when detached from the RecyclerView
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    /**
     * Two items count as the same when they share a class and, for profiles or participants, an
     * id. For example, any two Strings match, so "no_profile" replaced by another string is
     * treated as a content change at that position.
     */
    internal class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Profile && newItem is Profile && oldItem.id != newItem.id) return false
            else if (oldItem is Participant && newItem is Participant && oldItem.id != newItem.id) return false
            else if (oldItem::class != newItem::class) return false
            return true
        }

        /**
         * Contents are compared with equals; the lint suppression covers equals being called on
         * Any.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
