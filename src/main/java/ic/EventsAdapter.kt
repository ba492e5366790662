package ic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import events.EventViewHolder
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventBinding

/** A clicked event with its place in the list. */
data class EventItem(val event: Event, val position: Int)

/**
 * The saved events list: [data] replaces the rows. In [simpleMode] each row shows the event's own
 * favourite state; binding the last row asks for more ([onLoadMore]).
 */
class EventsAdapter(
    private val simpleMode: Boolean,
    private val onFavouriteClick: (Event, Int) -> Unit,
    private val onEventClick: (EventItem) -> Unit,
    private val onLoadMore: () -> Unit,
) : RecyclerView.Adapter<EventViewHolder>() {

    var data: List<Event> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        lateinit var holder: EventViewHolder
        holder = EventViewHolder(
            ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            { event -> onEventClick(EventItem(event, holder.bindingAdapterPosition)) },
            { event -> onFavouriteClick(event, holder.bindingAdapterPosition) },
        )
        return holder
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(data[position], simpleMode)
        if (position == data.lastIndex) onLoadMore()
    }
}
