package app.tracking.work

import app.event.EventManager
import app.extensions.apiCall
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

/**
 * The background work for a selected race: its points of interest are fetched and cached (the map
 * observes the cache), the race itself is refreshed, and the live passings are fetched and then
 * polled (StartPollingLambda).
 */
suspend fun RetrievePoisJob(viewModel: TrackingViewModel, raceId: Long) {
    val repository = viewModel.raceRepository
    apiCall {
        repository.poiCacheDao.insert(PoiCache(raceId, repository.raceService.getPois(raceId, EventManager.selectedEventId)))
    }
    repository.refreshRace(raceId)
    viewModel.livePassingRepository.retrieveLast()
    StartPollingLambda(viewModel).invoke()
}
