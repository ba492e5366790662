/*
 * Fetches one event by id, stores it via the event DAO, returns it.
 */
package app.repository

import nu.veldezo.event_core.data.model.Event

internal suspend fun EventRepository.retrieveWithApplication(eventId: Long): Event {
    val event = eventService.getEvent(eventId = eventId)

    // Insert event
    eventDao.insert(event)

    return event
}
