package app.repository

/**
 * Query results go straight to the caller and are never cached.
 */
suspend fun EventRepository.eventsQueryCoroutine(query: String): Collection<Event> {
    return eventService.getEventsForQuery(query)
}
