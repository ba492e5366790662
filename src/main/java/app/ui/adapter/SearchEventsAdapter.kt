package app.ui.adapter

import events.EventViewHolder
import events.EventsAdapter
import nu.veldezo.event_core.data.model.Event

/**
 * The events found by the text search. A row click goes to [clickListener], its button to
 * [openDetails]; binding the last row asks for the next page ([loadMoreListener]) while there is one.
 */
class SearchEventsAdapter(
    showRegisteredBadge: Boolean,
    clickListener: (Event) -> Unit,
    openDetails: (Event) -> Unit,
    private val loadMoreListener: () -> Unit,
) : EventsAdapter(showRegisteredBadge, clickListener, openDetails, {}) {

    /** False once the last page is shown (see [update]). */
    private var hasNextPage = true

    /** Shows [data] (its events); [hasNext] says whether a further page can be loaded. */
    fun update(data: List<Any>, hasNext: Boolean) {
        hasNextPage = hasNext
        submitList(data.filterIsInstance<Event>())
    }

    // The next page is asked for here, only while there is one (the base's own call is a no-op).
    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == itemCount - 1 && hasNextPage) loadMoreListener()
    }
}
