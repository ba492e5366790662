/*
 * Reads the required raceId from the SavedStateHandle and exposes the race, its stats and its
 * cached POIs as LiveData from RaceRepository. It also starts one refresh of the race from the
 * repository.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStats
import app.repository.RaceRepository

@HiltViewModel
class RaceDetailViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val raceRepository: RaceRepository,
) : BaseViewModel() {

    val race: LiveData<Race>
    val stats: LiveData<RaceStats>
    val poiCache: LiveData<PoiCache>

    init {
        // A missing key and a null value both throw during construction, so a fragment opened
        // without raceId fails as soon as the ViewModel is created.
        if (!handle.contains("raceId")) {
            throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
        }
        val raceId = handle.get<Long>("raceId")
            ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")

        race = raceRepository.observeRace(raceId)
        // When the race is null, stats falls back to a default RaceStats, so the fragment's stats
        // observer receives a non-null value whenever it gets one.
        stats = race.map { it?.stats ?: RaceStats() }

        // The cache query is keyed by both the race and the event that is selected at construction
        // time; a later change of event does not re-key it.
        poiCache = raceRepository.poiCacheDao.observeCachedPois(raceId, EventManager.getSelectedEventId())

        // -1 means there is no race to refresh
        if (raceId != -1L) {
            // The refresh runs in viewModelScope, so it is cancelled if the ViewModel is cleared
            // before it finishes.
            viewModelScope.launch {
                raceRepository.refreshRace(raceId)
            }
        }
    }
}
