package nu.veldezo.event_core.feature.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import extensions.debounce
import app.following.SenderHolder
import nu.veldezo.event_core.data.model.Participant
import repository.ParticipantsRepository

class FollowingViewModel(
    private val participantsRepository: ParticipantsRepository,
    private val appSettings: SenderHolder
): BaseViewModel() {

    private val followedParticipants: LiveData<List<Participant>> = participantsRepository.participantDao.observeFollowing()

    val debouncedEmptyState = run {
        val liveData = MediatorLiveData<Boolean>()
        // True exactly when no participant is followed.
        liveData.addSource(followedParticipants) { participants ->
            liveData.value = participants.isEmpty()
        }
        // Only a value that holds for 300 ms is published, so a brief change of the list does not
        // flicker the empty state.
        liveData.debounce(viewModelScope, 300)
    }

}
