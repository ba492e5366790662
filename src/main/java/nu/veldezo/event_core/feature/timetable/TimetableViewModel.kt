/*
 * Holds the timetable screen's state, keyed by selectedRaceId. Whenever the id changes, race and
 * timetable switch to that race's repository streams. raceTitle and mapPoints are derived from
 * race. loading starts as true and becomes false on the timetable's first emission.
 */
package nu.veldezo.event_core.feature.timetable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.RaceRepository
import app.repository.TimetableRepository
import app.timetable.TrackingService
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class TimetableViewModel @Inject constructor(
    val raceRepository: RaceRepository,
    val timetableRepository: TimetableRepository,
    private val trackingService: TrackingService
) : BaseViewModel() {

    val selectedRaceId = MutableLiveData<Long>()

    private val isLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = isLoading

    /**
     * Race details
     */
    val race = selectedRaceId.switchMap { id ->
        raceRepository.observeRace(id)
    }

    /**
     * This yields null while no race is available.
     */
    val raceTitle = race.map { it?.title }

    /**
     * Map data
     */
    val mapPoints = race.map { race ->
        // Paths
        val paths = race?.latLngs().orEmpty()

        // Points
        val points = race?.points.orEmpty()

        // The fragment destructures this pair as (paths, points). Both lists are empty when race
        // is null.
        paths to points
    }

    /**
     * Timetable of the selected race
     */
    val timetable = selectedRaceId.switchMap { id ->
        timetableRepository.timetableCacheDao.observeByRaceId(id).map { entries ->
            isLoading.value = false
            // isLoading is cleared on every emission, including an empty list, so the loader hides
            // as soon as the cache answers.
            entries
        }
    }

}
