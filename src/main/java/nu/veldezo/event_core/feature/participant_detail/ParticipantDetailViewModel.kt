/*
 * Holds the state of one participant's detail screen, keyed by the participantId that is read from
 * the saved-state handle when the view model is built. The observed participant drives everything
 * else: splitsSource, splitsWithState and raceStateData each switch on it. The first two also
 * start a background fetch job, cancelling the previous one, and then return DAO-backed LiveData
 * mapped by ParticipantSplitsExtractor or SplitsWithRaceStateMapper. The profile feeds
 * isOtherParticipant, while click and refresh handlers push the share events, snackbar events and
 * progress. Kotlin runs initializers in declaration order, so the init block assigns participantId
 * before the participant property reads it.
 */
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
import analytics.AnalyticsData
import analytics.AnalyticsEvent
import analytics.Param
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import app.participant.detail.onThisIsMeClicked
import app.participant.detail.retrieveParticipant
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import app.participant.detail.ParticipantDetailBottomSheetFragmentArgs
import app.participant.detail.RetrieveMultiSportStatsContinuation
import app.participant.detail.RetrieveSplitsContinuation
import app.participant.detail.SingleRefreshStatsContinuation
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository

@HiltViewModel
class ParticipantDetailViewModel @Inject constructor(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val eventRepository: EventRepository,
) : BaseViewModel() {
    /**
     * Navigation args rebuilt in init from the saved-state id. The switchMap blocks read the id
     * through this object.
     */
    private val participantRef: ParticipantDetailBottomSheetFragmentArgs

    private val participantId: Long

    init {
        // A missing key and a key mapped to null fail separately, each with
        // IllegalArgumentException, so a bad id stops construction before any repository is
        // queried.
        if (!handle.contains("participantId")) {
            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
        val id = handle.get<Long>("participantId")
            ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        participantRef = ParticipantDetailBottomSheetFragmentArgs(id)
        participantId = id
    }

    /**
     * The latest splits fetch. Each relaunch cancels the previous job first, so an earlier fetch
     * is not left running next to the new one.
     */
    private var liveUpdateJob: Job? = null
    /**
     * The latest multisport stats fetch, replaced the same way as liveUpdateJob.
     */
    private var multisportJob: Job? = null

    val profile = profileRepository.observeProfile()


    // Participant
    val participant = participantsRepository.observeParticipant(participantId).distinctUntilChanged()

    /**
     * The splits fetch is cancelled and relaunched only when the race state is neither null nor
     * BEFORE. Example: an emission going from BEFORE to DURING starts the first fetch, and any
     * later distinct emission in a started state restarts it. Because participant is
     * distinctUntilChanged, an equal re-emission restarts nothing. In every case the DAO's splits
     * for the id are observed, and a null event becomes an empty list.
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
     * The stats fetch is relaunched only for a multisport race. The stats DAO is always observed,
     * and each cache emission is paired with the race state of the participant captured by this
     * switchMap, defaulting to BEFORE. Unlike splitsSource, equal repeated pairs are passed on.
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

    /**
     * Has no value until toggleSplitsVisibility is first called.
     */
    private val _splitsVisible = MutableLiveData<Boolean>()
    val splitsVisible = _splitsVisible

    /**
     * A null race state yields a LiveData holding null. DURING runs AutoRefreshStatsContinuation
     * in a liveData builder, and any other state runs SingleRefreshStatsContinuation. Each new
     * participant emission detaches the previous builder as a source.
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
     * A null profile, or a profile without a participant, counts as another participant. The
     * result is false only when the profile's participant id equals this screen's id.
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

    /** The share and snackbar events, under the names the click handlers set them by. */
    val mutableShareEvent get() = _shareEvent
    val mutableSnackbarEvent get() = _snackbarEvent

    /** A refused follow of this (private) participant: the PIN code screen opens for it. */
    val pinCodeRequest: LiveData<Participant> = participantsRepository.pinCodeRequired

    /**
     * Written only by onStateUpdate and only for a non-null participant, so a null update keeps
     * the last progress.
     */
    private val mutableProgress = MutableLiveData<model.ParticipantProgress>()

    /** The participant's progress, refreshed with its stats. */
    val progress: LiveData<model.ParticipantProgress> = mutableProgress

    /**
     * Starts as the navigation id. init() may replace it, and load() reads it when its coroutine
     * runs.
     */
    private var requestedParticipantId = participantId

    /** The participant to show (the navigation argument); load() fetches it. */
    fun init(participantId: Long) {
        requestedParticipantId = participantId
    }

    /** Fetches the participant from the server; it arrives through [participant]. */
    fun load() {
        // Runs in viewModelScope, so the fetch is cancelled if the view model is cleared.
        viewModelScope.launch { retrieveParticipant(requestedParticipantId) }
    }

    /** A stats refresh of the shown participant (every second during the race, once otherwise). */
    fun onStateUpdate(participant: Participant?) {
        participant?.let { mutableProgress.value = it.progress() }
    }

    /** Whether the shown participant is another one than the user's own. */
    fun track(isOtherParticipant: Boolean) {
        // Own participant gives participant_detail_view_own, anyone else gives
        // participant_detail_view. Both carry the navigation participantId, not
        // requestedParticipantId.
        eventRepository.analytics.track(
            AnalyticsEvent(if (isOtherParticipant) "participant_detail_view" else "participant_detail_view_own", Param.ParticipantIdParam(participantId))
        )
    }

    fun toggleSplitsVisibility(visible: Boolean) {
        _splitsVisible.value = visible
    }

    /** "This is me": links the user to this participant when a profile exists, else asks to share. */
    fun onProfileClick(context: Context, mainViewModel: MainViewModel) {
        viewModelScope.launch { onThisIsMeClicked() }
    }

    /** Shares the participant's name, start number and result as text. */
    fun onShareClick(activity: Activity) {
        // Returns without sharing while participant has no value yet. A null start number and an
        // empty result or subtitle are dropped; for example a name, start number 12, empty result
        // and a subtitle give "<name> #12 <subtitle>".
        val shown = participant.value ?: return
        val text = listOf(shown.fullName(), shown.startNumber?.let { "#$it" }, shown.resultText().takeIf { it.isNotEmpty() }, shown.subtitle().takeIf { it.isNotEmpty() })
            .filterNotNull().joinToString(" ")
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        // Records the share as soon as the chooser is started, whether or not a target is picked.
        share(text = true)
    }

    /** Records a share of the participant. */
    fun share(text: Boolean) {
        // Tracks only when text is true; false records nothing.
        if (text) eventRepository.analytics.track(AnalyticsEvent("participant_detail_click_share", Param.ParticipantIdParam(participantId)))
    }

    /** The detail's click events (ClickRouter 4 and 5), to the app's analytics. */
    @JvmField
    val analytics = detail.ParticipantDetailAnalytics(eventRepository.analytics)
}
