/*
 * Fetches a favorites page by URL, caches its events and appends them to favorites.
 */
package app.repository

suspend fun EventRepository.retrieveFavoritesWithUrl(url: String) =
    eventService.getFavorites(url).also { page ->
        val favorites = page.items

        cacheEvents(favorites)

        appendEventsToFavorites(favorites)
    }
