/*
 * Maps the finish dialog's participant id to that participant's live data from the repository;
 * finishRepository is public so the fragment can reach its analytics tracker.
 */
package nu.veldezo.event_core.feature.race_finish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import finish.FinishRepository
import javax.inject.Inject
import app.repository.ParticipantsRepository
import base.BaseViewModel

@HiltViewModel
class RaceFinishViewModel @Inject constructor(
    private val participantsRepository: ParticipantsRepository,
    val finishRepository: FinishRepository
) : BaseViewModel() {

    val finishTime = MutableLiveData<Long>()

    /**
     * Each new id switches to that participant's stream, and equal consecutive values are not
     * re-emitted.
     */
    val finishParticipant = finishTime.switchMap { participantsRepository.observeParticipant(it) }.distinctUntilChanged()
}
