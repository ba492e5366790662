package nu.veldezo.event_core.feature.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.ParticipantsRepository
import viewmodel.BaseViewModel

@HiltViewModel
class FollowPinCodeViewModel @Inject constructor(
    private val participantsRepository: ParticipantsRepository
) : BaseViewModel() {
    val participantId = MutableLiveData<Long>()
    /**
     * Re-subscribes to the repository whenever participantId changes. Nothing is emitted until an
     * id is set.
     */
    val participant = participantId.switchMap { participantId ->
        participantsRepository.observeParticipant(participantId)
    }
}
