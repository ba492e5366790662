package nu.veldezo.event_core.feature.pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.network.Status
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.ParticipantsRepository
import base.BaseViewModel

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

    /** The PIN entered so far. */
    val filter = MutableLiveData("")

    val eventLiveData: LiveData<Event?> = EventManager.currentEventSource

    /** True while the PIN is being checked by the server. */
    val loading = SingleLiveEvent<Boolean>()

    private val mutableError = MutableLiveData<String?>()

    /** Why the server refused the last PIN; null while there's nothing to say. */
    val error: LiveData<String?> = mutableError

    /** A refused PIN: the entry is cleared. */
    val invalidPinCode = SingleLiveEvent<Boolean>()

    /** The participant, followed with the right PIN. */
    val followed = SingleLiveEvent<Participant>()

    private val pinObserver = Observer<String> { pin -> if (pin.length == PIN_LENGTH) follow(pin) }

    init {
        filter.observeForever(pinObserver)
    }

    override fun onCleared() {
        filter.removeObserver(pinObserver)
    }

    /** Follows the participant with [pin]; the server refuses a wrong one. */
    private fun follow(pin: String) {
        val id = participantId.value ?: return
        viewModelScope.launch {
            loading.value = true
            val result = participantsRepository.followParticipant(id, pin)
            loading.value = false
            if (result.status == Status.SUCCESS) {
                mutableError.value = null
                followed.value = result.data
            } else {
                mutableError.value = result.error?.errors?.get("pincode")?.firstOrNull()
                    ?: result.error?.message ?: EventManager.context.getString(R.string.follow_pin_code_wrong)
                invalidPinCode.value = true
            }
        }
    }

    companion object {
        /** The number of digits of a PIN. */
        const val PIN_LENGTH = 4
    }
}
