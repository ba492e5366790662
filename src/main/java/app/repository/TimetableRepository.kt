package app.repository

import app.database.TimetableDao
import app.service.TimetableService

/**
 * Pairs the timetable service with its cache DAO; all logic lives elsewhere.
 */
class TimetableRepository(
    val timetableService: TimetableService,
    val timetableCacheDao: TimetableDao
)
