/*
 * Fetches the pois of one race in the selected event, caches them in a PoiCache tagged with the
 * race id, then returns them.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.PoiCache

class RetrievePoisSuspend(
    private val repository: RaceRepository,
    private val raceId: Long,
) {
    suspend operator fun invoke() = repository.raceService
        .getPois(raceId = raceId, eventId = EventManager.selectedEventId)
        .also { repository.poiCacheDao.insert(PoiCache(pois = it, raceId = raceId)) }
}
