/*
 * Chooses a caching call from the event's current favourite flag and returns the resulting event.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event

internal suspend fun EventRepository.toggleFavoriteEvent(event: Event): Event? {
    return when (event.isFavourite) {
        true -> cacheEventById(event.id).data
        else -> cacheEventBySlug(event.id)
    }
}
