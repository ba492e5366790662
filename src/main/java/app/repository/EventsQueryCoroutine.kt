/*
 * Looks up events matching a query from the service without caching the results.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event

suspend fun EventRepository.eventsQueryCoroutine(query: String): Collection<Event> {
    return eventService.getEventsForQuery(query)
}
