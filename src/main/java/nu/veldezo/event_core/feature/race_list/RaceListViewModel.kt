/*
 * Exposes the race DAO's observeAll LiveData unchanged, with no filtering or mapping, for the race
 * list sheet to observe.
 */
package nu.veldezo.event_core.feature.race_list

import androidx.lifecycle.LiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Race
import app.repository.RaceRepository
import base.BaseViewModel

@HiltViewModel
class RaceListViewModel @Inject constructor(
    raceRepository: RaceRepository
) : BaseViewModel() {

    val races: LiveData<List<Race>> = raceRepository.raceDao.observeAll()

}
