/*
 * Fetches the selected event's live passings over the network and caches them locally, along with
 * each passing's participant. apiCall wraps the outcome as a Resource.
 */
package app.repository

import app.database.GpsTrackingDao
import app.database.ParticipantDao
import app.database.insertAll
import app.event.EventManager
import app.extensions.apiCall
import app.service.GpsTrackingService as GpsTrackingService2
import app.service.LivePassingService
import nu.veldezo.shared.data.network.Resource
import nu.veldezo.event_core.data.model.LivePassing

class LivePassingRepository(
    val livePassingDao: GpsTrackingDao,
    private val participantDao: ParticipantDao,
    private val livePassingService: LivePassingService,
    val gpsTrackingService: GpsTrackingService2
) {
    suspend fun retrieveLast(): Resource<List<LivePassing>> {
        return apiCall {
            // Stored passings are replaced rather than merged: the table is emptied before the
            // fresh list is inserted.
            livePassingService.getLivePassings(EventManager.selectedEventId).also { livePassings ->
                livePassingDao.deleteAll()
                livePassingDao.insertAll(livePassings)
                participantDao.insertAll(livePassings.map { it.participant })
            }
        }
    }

}
