/*
 * Loads events for a filter and, when data comes back, replaces the view model's event list with
 * them.
 */
package app.eventfilter.ui

import app.extensions.extractData
import app.model.EventFilter
import app.ui.extensions.clearItems
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

/**
 * Retrieve all events using the provided [filter]
 */
internal suspend fun EventsFilterMapViewModel.retrieveWithFilter(filter: EventFilter?) {
    eventRepository.retrieveAllWithFilter(filter).extractData()?.let {
        events.clearItems()
        // This is true only for a non-null filter whose valid() is false; a null filter gives
        // false.
        loadEvents(it, filter?.valid() == false)
    }
}
