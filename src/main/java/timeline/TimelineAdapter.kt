/*
 * Shows timeline updates as rows of one layout, filling a title and description per ListUpdate
 * subtype and sending row and button clicks back to the constructor's callbacks. ListAdapter
 * compares each list given to submitList with the previous one through DiffCallback, off the main
 * thread, and then rebinds only the rows that changed. Rows are recycled, so onBindViewHolder must
 * reset every view it touches for every item.
 */
package timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.databinding.ItemTimelineUpdateBinding

/**
 * The list of timeline updates (timeline screen; a profile's activity). [onItemClick] gets every
 * click on a row, [onFinishedClick] the results button of a finished participant's update; the
 * last two callbacks may be null (the profile passes none).
 */
class TimelineAdapter(
    private val onItemClick: (ListUpdate) -> Unit,
    private val onFinishedClick: (ListUpdate.ParticipantFinished) -> Unit,
    private val onNotificationsClick: (() -> Unit)?,
    private val onSearchClick: (() -> Unit)?,
) : ListAdapter<ListUpdate, TimelineAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Keeps only the binding, so binding a row reaches its views without lookups; every subtype
     * uses this one holder.
     */
    class ViewHolder(val binding: ItemTimelineUpdateBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is passed only so
     * the layout's own params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTimelineUpdateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        /**
         * Every branch sets both title and description, a selfie included with null, so a recycled
         * row never keeps the text of the item it showed before.
         */
        when (item) {
            is ListUpdate.ParticipantStarted -> {
                binding.title.text = item.participant.displayName()
                binding.description.text = context.getString(R.string.timeline_update_started)
            }
            is ListUpdate.ParticipantFinished -> {
                binding.title.text = item.participant.displayName()
                binding.description.text = context.getString(R.string.timeline_update_finished)
            }
            is ListUpdate.Selfie -> {
                binding.title.text = context.getString(R.string.timeline_update_selfie)
                binding.description.text = null
            }
        }
        /**
         * Set for every item and not only finished ones, so a row reused from a finished update
         * hides the button for other types.
         */
        binding.actionButton.isVisible = item is ListUpdate.ParticipantFinished
        /**
         * The listener captures this bind's item and is replaced on the next bind; on other types
         * the check makes it do nothing, and the button is hidden there anyway.
         */
        binding.actionButton.setOnClickListener { if (item is ListUpdate.ParticipantFinished) onFinishedClick(item) }
        /**
         * A click passes the item captured at bind time, not one looked up again by position.
         */
        binding.root.setOnClickListener { onItemClick(item) }
    }

    internal class DiffCallback : DiffUtil.ItemCallback<ListUpdate>() {
        /**
         * Class and id must both match: a started and a finished update that both have id 4 count
         * as different rows, so one is removed and the other inserted instead of being changed in
         * place.
         */
        override fun areItemsTheSame(oldItem: ListUpdate, newItem: ListUpdate) =
            oldItem::class == newItem::class && oldItem.id == newItem.id

        /**
         * Relies on the subtypes' equals; when it reports a difference, DiffUtil has that row
         * bound again.
         */
        override fun areContentsTheSame(oldItem: ListUpdate, newItem: ListUpdate) = oldItem == newItem
    }
}
