/*
 * Flattens an EventsOverview into one row list and shows it with two view types: event rows and
 * plain text rows. submitOverview rebuilds the rows: an optional sports section, then today,
 * upcoming and finished sections, each only when non-empty, then a countries row. It then
 * refreshes the whole list. getItemViewType splits event rows from text rows, and onBindViewHolder
 * casts the holder to match. Header rows forward a filter preset to eventClick when presetOf
 * returns one, and the countries row calls showAllCountries.
 */
package overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import events.EventViewHolder
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.SportCount
import nu.veldezo.event_core.databinding.ItemEventBinding
import nu.veldezo.event_core.databinding.ItemEventsOverviewHeaderBinding
import nu.veldezo.event_core.feature.events_overview.model.EventsOverviewHeaderType

/**
 * The events overview as one list: the sports (only those in [sports]) with their event counts,
 * then today's, upcoming and finished events under headers, then a row that opens all countries.
 * A header with an arrow hands its [EventFilterPreset] to [eventClick], an event row the [Event].
 * [featuredItemAnimated] is kept for the caller; rows are not animated.
 */
class EventsOverviewAdapter(
    val featuredItemAnimated: Boolean,
    private val sports: List<Sport>,
    private val eventClick: (Any) -> Unit,
    private val showAllCountries: () -> Unit,
    private val favouriteToggle: (Event) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only EventRow uses the event layout; Header, SportRow and Countries all share the text row
     * layout.
     */
    private sealed class Row {
        data class Header(val type: EventsOverviewHeaderType) : Row()
        data class SportRow(val sport: SportCount) : Row()
        data class EventRow(val event: Event) : Row()
        data class Countries(val count: Int) : Row()
    }

    private var rows: List<Row> = emptyList()

    fun submitOverview(overview: EventsOverview?) {
        // Example: two sports with one of them in the sports list, no events today, three upcoming
        // and five countries gives seven rows: SPORTS header, one sport row, UPCOMING header,
        // three event rows, Countries(5).
        rows = if (overview == null) emptyList() else buildList {
            // A null sports list counts as empty, and sports missing from the constructor's list
            // are dropped; the SPORTS header is added only if at least one remains.
            val sportRows = overview.sports.orEmpty().filter { it.sport in sports }
            if (sportRows.isNotEmpty()) {
                add(Row.Header(EventsOverviewHeaderType.SPORTS))
                sportRows.forEach { add(Row.SportRow(it)) }
            }
            listOf(
                EventsOverviewHeaderType.TODAY to overview.today,
                EventsOverviewHeaderType.UPCOMING to overview.upcoming,
                EventsOverviewHeaderType.FINISHED to overview.finished,
            ).forEach { (type, collection) ->
                if (collection.events.isNotEmpty()) {
                    add(Row.Header(type))
                    collection.events.forEach { add(Row.EventRow(it)) }
                }
            }
            // The countries row appears only for a non-null, non-empty list and carries its size
            // for the title.
            overview.countries?.takeIf { it.isNotEmpty() }?.let { add(Row.Countries(it.size)) }
        }
        // The whole list is replaced with no diff, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * This mapping is what makes the casts in onBindViewHolder hold.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Row.EventRow) TYPE_EVENT else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_EVENT) {
            EventViewHolder(ItemEventBinding.inflate(inflater, parent, false), eventClick, favouriteToggle)
        } else {
            TextRowHolder(ItemEventsOverviewHeaderBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.EventRow -> (holder as EventViewHolder).bind(row.event, true)
            is Row.Header -> (holder as TextRowHolder).bind(
                holder.itemView.context.getString(row.type.titleRes),
                row.type.showArrow,
                presetOf(row.type)?.let { preset -> { eventClick(preset) } },
            )
            is Row.SportRow -> (holder as TextRowHolder).bind(
                holder.itemView.context.getString(R.string.events_overview_count, holder.itemView.context.getString(row.sport.sport.nameRes), row.sport.count),
                false,
                null,
            )
            is Row.Countries -> (holder as TextRowHolder).bind(
                holder.itemView.context.getString(R.string.events_overview_all_countries, row.count),
                true,
                showAllCountries,
            )
        }
    }

    /**
     * SPORTS has no preset, so its header gets no click handler.
     */
    private fun presetOf(type: EventsOverviewHeaderType) = when (type) {
        EventsOverviewHeaderType.SPORTS -> null
        EventsOverviewHeaderType.TODAY -> EventFilterPreset.TODAY
        EventsOverviewHeaderType.UPCOMING -> EventFilterPreset.UPCOMING
        EventsOverviewHeaderType.FINISHED -> EventFilterPreset.FINISHED
    }

    private class TextRowHolder(val binding: ItemEventsOverviewHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String, showArrow: Boolean, onClick: (() -> Unit)?) {
            binding.title.text = title
            binding.arrow.isVisible = showArrow
            // The listener is cleared, and isClickable reset, when there is no click, so a
            // recycled holder does not keep a previous row's handler.
            binding.root.setOnClickListener(onClick?.let { click -> { _ -> click() } })
            binding.root.isClickable = onClick != null
        }
    }

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_EVENT = 1
    }
}
