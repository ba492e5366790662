/*
 * Serves the selected event's timeline. Reads come from the local database as observable data,
 * while fetches go through apiCall and return a Resource.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.database.TimelineDao
import app.extensions.apiCall
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.shared.data.network.Resource
import app.service.TimelineService

class TimelineRepository(val timelineDao: TimelineDao, val timelineService: TimelineService) {
    fun observeTimeline(): LiveData<Timeline?> = timelineDao.observeTimeline()

    /** The selected event's timeline, cached. */
    suspend fun fetchTimeline(): Resource<Timeline> = apiCall { retrieveTimeline() }

    /** A further page of the timeline (its pagination link). */
    suspend fun retrieveTimelineWithUrl(url: String): Resource<Timeline> = apiCall { retrieveWithUrl(url) }

    /**
     * Removes every stored timeline row from the local database.
     */
    suspend fun clearCache() {
        timelineDao.deleteAll()
    }
}
