package app.repository

import app.model.EventsCacheEntry
import nu.veldezo.shared.data.model.PagedCollection

suspend fun EventRepository.favoritesCoroutine(): PagedCollection<Event> {
    val results = eventService.getFavorites()

    // Cache the list of events
    cacheEvents(results.data)

    // cache the collection
    favouriteEventsCacheDao.insert(EventsCacheEntry(results.data, 1, 0))

    return results
}
