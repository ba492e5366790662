/*
 * Fetches the selected event's timeline, writes it to the timeline DAO, then returns it.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.Timeline

internal suspend fun TimelineRepository.retrieveTimeline(): Timeline {
    val timeline = timelineService.getTimeline(EventManager.selectedEventId)
    timelineDao.insert(timeline)
    return timeline
}
