package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import events.EventViewHolder
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventBinding

/**
 * The events found by the text search. A row click goes to [clickListener], its button to
 * [openDetails]; binding the last row asks for the next page ([loadMoreListener]) while there is one.
 */
class SearchEventsAdapter(
    private val showRegisteredBadge: Boolean,
    private val clickListener: (Event) -> Unit,
    private val openDetails: (Event) -> Unit,
    private val loadMoreListener: () -> Unit,
) : ListAdapter<Event, EventViewHolder>(Diff) {

    /** False once the last page is shown (see [update]). */
    private var hasNextPage = true

    /** Shows [data] (its events); [hasNext] says whether a further page can be loaded. */
    fun update(data: List<Any>, hasNext: Boolean) {
        hasNextPage = hasNext
        submitList(data.filterIsInstance<Event>())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(
        ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        clickListener,
        openDetails,
    )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(getItem(position), showRegisteredBadge)
        if (position == itemCount - 1 && hasNextPage) loadMoreListener()
    }

    private object Diff : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
