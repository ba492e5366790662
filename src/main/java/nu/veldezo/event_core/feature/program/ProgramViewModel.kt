/*
 * Exposes locally stored races as LiveData and asks the repository to refresh them once when the
 * view model is created.
 */
package nu.veldezo.event_core.feature.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race
import program.SenderHolder
import app.repository.RaceRepository

class ProgramViewModel(
    val raceRepository: RaceRepository,
    val analytics: SenderHolder
) : BaseViewModel() {

    /**
     * Observers get races only through this DAO query; the refresh's result is not read here.
     */
    val races: LiveData<List<Race>> = raceRepository.raceDao.observeAll()

    init {
        // Runs in viewModelScope, so the refresh is cancelled when the view model is cleared.
        viewModelScope.launch {
            raceRepository.updateRaces()
        }
    }
}
