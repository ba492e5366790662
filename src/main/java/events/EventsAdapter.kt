package events

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemEventBinding

/**
 * A list of events. Binding the last row asks for the next page ([onLoadNextPage]); [showMyEvents]
 * marks the user's favourite events.
 */
open class EventsAdapter(
    private val showMyEvents: Boolean,
    private val onClick: (Event) -> Unit,
    private val onFavouriteClick: ((Event) -> Unit)?,
    private val onLoadNextPage: () -> Unit,
) : ListAdapter<Event, EventViewHolder>(EventDiff) {

    /** The participant chosen in the app: the event they take part in is shown selected. */
    var participant: Participant? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder(
        ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onClick,
        onFavouriteClick,
    )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(getItem(position), showMyEvents)
        holder.itemView.isSelected = participant?.event?.id == getItem(position).id
        if (position == itemCount - 1) onLoadNextPage()
    }

    private object EventDiff : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
