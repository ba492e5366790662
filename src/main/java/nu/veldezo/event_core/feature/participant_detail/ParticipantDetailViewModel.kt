package nu.veldezo.event_core.feature.participant_detail

import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.RaceState
import app.participant.detail.AutoRefreshStatsContinuation
import participantdetail.EventRepository
import app.participant.detail.ParticipantDetailBottomSheetFragmentArgs
import app.participant.detail.RetrieveMultiSportStatsContinuation
import app.participant.detail.RetrieveSplitsContinuation
import app.participant.detail.SingleRefreshStatsContinuation
import repository.ParticipantsRepository
import repository.ProfileRepository

@HiltViewModel
class ParticipantDetailViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val participantsRepository: ParticipantsRepository,
    private val eventRepository: EventRepository?,
) : BaseViewModel() {
    private val participantRef: ParticipantDetailBottomSheetFragmentArgs

    private val participantId: Long

    init {
        // Must stay above the property initializers that read participantId, since Kotlin runs
        // init blocks and initializers in declaration order. A missing or null argument fails fast
        // with IllegalArgumentException.
        if (!handle.contains("participantId")) {
            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
        val id = handle.get<Long>("participantId")
            ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        participantRef = ParticipantDetailBottomSheetFragmentArgs(id)
        participantId = id
    }

    private var liveUpdateJob: Job? = null
    private var multisportJob: Job? = null

    val profile = profileRepository.observeProfile()


    // Participant
    val participant = participantsRepository.observeParticipant(participantId).distinctUntilChanged()

    /**
     * Each participant emission with a known race state other than BEFORE restarts the live split
     * update. Cancelling first keeps only one such job running. The stored splits are observed in
     * every case, including BEFORE.
     */
    val splitsSource = participant.switchMap { participant ->
        val raceState = participant?.state?.raceState
        if (raceState != null && raceState != RaceState.BEFORE) {
            val participantId = participantRef.participantId
            // Cancel any preceding job
            liveUpdateJob?.cancel(null)
            liveUpdateJob = viewModelScope.launch(block = RetrieveSplitsContinuation(this, participantId))
        }

        participantsRepository.participantSplitsDao.observe(participantRef.participantId)
            .map(ParticipantSplitsExtractor)
    }.distinctUntilChanged()

    /**
     * Each multisport participant emission restarts the multisport stats job, cancelling the
     * previous one. Non-multisport participants still get their cached stats, paired with the race
     * state.
     */
    val splitsWithState = participant.switchMap { participant ->
        val isMultisport = participant?.race?.sport?.isMultiSport == true
        if (isMultisport) {
            val participantId = participantRef.participantId
            // Cancel any preceding job
            multisportJob?.cancel(null)
            multisportJob = viewModelScope.launch(block = RetrieveMultiSportStatsContinuation(this, participantId))
        }

        participantsRepository.participantMultiSportStatsDao.getStats(participantRef.participantId)
            .map(SplitsWithRaceStateMapper(participant))
    }

    private val _splitsVisible = MutableLiveData<Boolean>()
    val splitsVisible = _splitsVisible

    /**
     * With no race state, a single null is emitted. DURING refreshes repeatedly, and every other
     * state refreshes once. Each new participant emission replaces the previous source.
     */
    val raceStateData = participant.switchMap { participant ->
        val raceState = participant?.state?.raceState

        when (raceState) {
            null -> MutableLiveData(null)
            RaceState.DURING -> liveData(block = AutoRefreshStatsContinuation(this))
            else -> liveData(block = SingleRefreshStatsContinuation(this))
        }
    }

    val combinedState = f_2.s(participant, raceStateData)

    /**
     * True unless the profile's participant has this participantId. This includes the cases of no
     * profile and a profile with no participant.
     */
    val isOtherParticipant = profile.map { profile ->
        val isOwnProfile = profile?.participant?.let { profileParticipant ->
            profile != null && profileParticipant != null && participantId == profileParticipant.id
        } ?: false

        !isOwnProfile
    }

    private val _shareEvent = SingleLiveEvent<Boolean>()
    val shareEvent = _shareEvent
    private val _snackbarEvent = SingleLiveEvent<Boolean>()
    val snackbarEvent = _snackbarEvent
}
