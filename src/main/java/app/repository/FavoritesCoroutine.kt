/*
 * Fetches the favourite events, caches each event and then the whole list as one cache entry, and
 * returns the page.
 */
package app.repository

import entity.EventsCacheEntry
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

suspend fun EventRepository.favoritesCoroutine(): PagedCollection<Event> {
    val results = eventService.getFavorites()

    // Cache the list of events
    cacheEvents(results.items)

    // cache the collection
    favouriteEventsCacheDao.insert(EventsCacheEntry(results.items, 1, 0))

    return results
}
