/*
 * Holds the state of the share-result screen as a chain: the participant id set by the fragment
 * selects the observed participant, and each participant value selects the observed race and
 * starts loading it. The loading, sharing and saving flags are private mutable values, exposed
 * read-only to the view.
 */
package nu.veldezo.event_core.feature.share_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.toLiveObject
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant

class ShareResultViewModel(
    private val profileRepository: ProfileRepository,
    private val participantsRepository: ParticipantsRepository,
    private val raceRepository: RaceRepository
) : BaseViewModel() {
    val participantId = MutableLiveData<Long>()

    /**
     * Nothing is emitted until participantId gets a value; a new id switches to that participant's
     * source.
     */
    val participant: LiveData<Participant?> = participantId.switchMap {
        participantsRepository.observeParticipant(it)
    }

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSharing = MutableLiveData<Boolean>()
    val sharing = mutableSharing.toLiveObject()

    private val mutableSaving = MutableLiveData<Boolean>()
    val saving = mutableSaving.toLiveObject()

    /**
     * Every participant emission, even a repeat for the same race, starts another loadRace and
     * sets loading to true and then false.
     */
    val race = participant.switchMap {
        if (it != null) {
            val id = it.raceId
            viewModelScope.launch {
                mutableLoading.value = true
                raceRepository.loadRace(id)
                mutableLoading.value = false
            }
        }
        // With no participant, the race with id -1L is observed.
        raceRepository.observeRace(it?.raceId ?: -1L)
    }

    /** The image to share is being saved (saveImageTemp). */
    fun beginSaving() = mutableSaving.postValue(true)

    /**
     * postValue can be called from any thread; the value reaches observers on the main thread.
     */
    fun endSaving() = mutableSaving.postValue(false)

    /** A share is under way: from building the image until the chooser is opened. */
    fun beginSharing() {
        // setValue must be called on the main thread, as the fragment does from its click handler
        // and its coroutine.
        mutableSharing.value = true
    }

    fun endSharing() {
        mutableSharing.value = false
    }
}
