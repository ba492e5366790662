package app.repository

import app.api.EventService
import app.database.EventDao
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

class EventRepository(
    private val eventService: EventService,
    private val eventDao: EventDao,
) {
    /**
     * The upsert runs before returning, so a failed write throws even though the fetch succeeded.
     */
    suspend fun retrieve(eventId: Long): Event =
        eventService.getEvent(eventId).also { eventDao.upsert(it) }

    suspend fun retrieveAll(): PagedCollection<Event> =
        eventService.getEvents().also { cacheEvents(it.items) }
}
