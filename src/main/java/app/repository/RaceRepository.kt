package app.repository

import androidx.lifecycle.LiveData
import app.database.PoiCacheDao
import app.database.RaceDao
import app.event.EventManager
import app.extensions.apiCall
import app.service.RaceService
import nu.veldezo.event_core.data.model.Race

class RaceRepository(
    val raceService: RaceService,
    val raceDao: RaceDao,
    val poiCacheDao: PoiCacheDao
) {
    companion object {
        /**
         * The selected event id is read at each call, so the current selection is always used.
         */
        @JvmStatic
        suspend fun withCurrentTime(repository: RaceRepository) = apiCall {
            repository.retrieveRaces(
                eventId = EventManager.selectedEventId,
            )
        }
    }

    /**
     * Races are cleared before POIs; if the first clear throws, the POI cache is left untouched.
     */
    suspend fun clearCache() {
        raceDao.clear()
        poiCacheDao.clear()
    }

    /** The races of the selected event, fetched into the cache. */
    suspend fun withCurrentTime() = withCurrentTime(this)

    fun observeRace(raceId: Long): LiveData<Race> = raceDao.observeById(raceId)

    /** Fetches one race of the selected event into the cache. */
    suspend fun refreshRace(raceId: Long) = apiCall { RetrieveRaceSuspend(this, raceId)() }

    suspend fun loadRace(raceId: Long) = refreshRace(raceId)

    /** Fetches the races of the selected event into the cache. */
    suspend fun refreshRaces() = apiCall { retrieveRaces(EventManager.selectedEventId) }

    suspend fun updateRaces() = refreshRaces()

    suspend fun retrieveRacesWithRouteCoroutine(eventId: Long, route: String, replace: Boolean): List<Race> =
        retrieveRacesWithRoute(eventId, route, replace)
}
