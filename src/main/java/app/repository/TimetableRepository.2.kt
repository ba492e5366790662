package app.repository

import app.database.TimetableDao as TimetableCacheDao
import app.event.EventManager
import app.extensions.apiCall
import app.model.Timetable
import app.network.TimetableService

class TimetableRepository(
    private val timetableService: TimetableService,
    private val timetableCacheDao: TimetableCacheDao,
) {
    suspend fun retrieve(eventId: Long) = apiCall {
        // The cache row is keyed by the eventId argument, though the request also sends the
        // selected event id. The insert runs only after the call returns.
        timetableService.getTimetable(eventId, EventManager.selectedEventId()).also {
            timetableCacheDao.insert(
                timetable = Timetable(eventId, it)
            )
        }
    }
}
