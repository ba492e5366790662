/*
 * Fetches a timetable and caches it wrapped in a Timetable record.
 */
package app.repository

import app.database.TimetableDao
import app.event.EventManager
import app.extensions.apiCall
import app.model.Timetable
import app.service.TimetableService

class TimetableRepository(
    val timetableService: TimetableService,
    val timetableCacheDao: TimetableDao
) {
    /** Fetches a race's timetable into the cache. */
    suspend fun refreshTimetable(raceId: Long) = retrieve(raceId)

    /**
     * The id given, a race id when called from refreshTimetable, is sent alongside the selected
     * event id and becomes the cached Timetable's first field.
     */
    suspend fun retrieve(eventId: Long) = apiCall {
        timetableService.getTimetable(eventId, EventManager.selectedEventId).also {
            timetableCacheDao.insert(
                timetable = Timetable(eventId, it)
            )
        }
    }
}
