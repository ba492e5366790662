package app.repository

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview

internal suspend fun EventRepository.retrieveOverview(): EventsOverview {
    val eventsOverview = eventService.getOverview()
    eventsOverviewDao.insert(eventsOverview)

    // Extract the events of all sections, once per id, and cache them
    val events: List<Event> = (eventsOverview.today.events +
            eventsOverview.upcoming.events +
            eventsOverview.finished.events).distinctBy { it.id }
    // distinctBy keeps the first occurrence, so a current event wins over its upcoming or past
    // duplicate.
    cacheEvents(events)
    return eventsOverview
}
