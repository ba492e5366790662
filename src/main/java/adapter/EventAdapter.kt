package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import events.EventViewHolder
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventBinding

/**
 * The events of a profile (global profile): a click opens the event, the heart toggles the
 * favourite; [onLoadNextPage], when given, is asked for more at the last row.
 */
class EventAdapter(
    private val itemClicked: (Event) -> Unit,
    private val itemFavouriteClicked: ((Event) -> Unit)?,
    private val onLoadNextPage: (() -> Unit)?,
) : ListAdapter<Event, EventViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(
        ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        itemClicked,
        itemFavouriteClicked,
    )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(getItem(position), true)
        if (position == itemCount - 1) onLoadNextPage?.invoke()
    }

    private object Diff : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
