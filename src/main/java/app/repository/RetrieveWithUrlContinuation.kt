/*
 * Loads a page of events from the given URL, caches its items and returns the full paged
 * collection.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

internal suspend fun EventRepository.retrieveWithUrl(url: String): PagedCollection<Event> {
    val eventPagedCollection = eventService.getEventsByUrl(
        url = url
    )

    val events = eventPagedCollection.items

    // Cache the received events
    cacheEvents(events)

    return eventPagedCollection
}
