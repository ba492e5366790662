/*
 * Loads the explore content for the currently selected event from the service, without caching it.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.ExploreObject

suspend fun EventRepository.exploreCoroutine(): ExploreObject {
    return eventService.getExplore(EventManager.selectedEventId)
}
