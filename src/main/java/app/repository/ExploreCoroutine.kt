package app.repository

import app.event.EventManager

suspend fun EventRepository.exploreCoroutine(): ExploreObject {
    // Scoped to the currently selected event, and the result is not cached.
    return eventService.getExplore(EventManager.selectedEventId)
}
