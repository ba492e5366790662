/*
 * Fetches the latest featured items for the selected event from the event service.
 */
package app.repository

import app.event.EventManager

suspend fun EventRepository.retrieveLatestFeatured() =
    eventService.getLatestFeatured(EventManager.selectedEventId)
