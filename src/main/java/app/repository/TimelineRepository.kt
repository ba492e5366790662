package app.repository

import app.database.TimelineDao
import app.service.TimelineService

/**
 * Holds a DAO and a service but declares no methods of its own.
 */
class TimelineRepository(private val timelineDao: TimelineDao, private val timelineService: TimelineService)
