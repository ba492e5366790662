/*
 * Turns a GPS tracking config into the participant, race and local session data the tracking
 * screen shows, and lets the user start, pause, resume and stop live tracking. Setting
 * sessionState drives raceLiveData and participantLiveData through switchMap. Those two,
 * gpsEnabledLiveData and the stored session feed a MediatorLiveData of four values, which is
 * reduced to one TrackingState and then to a map centre. User actions run in viewModelScope, wrap
 * the server call in prepareSessionChange and finishSessionChange, and report failures through
 * actionEvents as TrackingEvent.Message.
 */
package nu.veldezo.event_core.feature.tracking

import android.location.Location
import androidx.camera.camera2.internal.f_2.s as zipLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.GpsLiveTrackingRepository
import app.repository.ParticipantsRepository
import app.repository.RaceRepository
import app.tracking.work.GpsTrackingConfig
import app.tracking.work.TrackingAnalytics
import app.ui.extensions.isHandled
import base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job as CoroutineJob
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import livedata.GpsEnabledObserver
import livedata.ParticipantObserver
import livedata.RaceObserver
import livedata.SessionObserver
import location.LocationClient
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantStatus
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import session.GpsSession
import tuple.Quadruple
import usecase.DisableGpsUseCase
import usecase.EnableGpsUseCase
import usecase.FinishGpsLiveTrackingSessionUseCase
import usecase.PauseGpsLiveTrackingSessionUseCase
import usecase.ResumeGpsLiveTrackingSessionUseCase
import app.tracking.work.pauseGpsLiveTrackingCoroutine
import app.tracking.work.resumeGpsLiveTrackingCoroutine
import app.tracking.work.sendStartSessionCoroutine
import nu.veldezo.shared.data.model.NetworkError

/**
 * The use cases come in under repository-like names such as sessionRepository, loopRepository and
 * deviceRepository. The three that are not private can be reached by the step functions this class
 * passes itself to.
 */
class GpsTrackingViewModel(
    private val participantsRepository: ParticipantsRepository,
    private val raceRepository: RaceRepository,
    private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    val sessionRepository: PauseGpsLiveTrackingSessionUseCase,
    val loopRepository: ResumeGpsLiveTrackingSessionUseCase,
    val deviceRepository: FinishGpsLiveTrackingSessionUseCase,
    private val settingsRepository: EnableGpsUseCase,
    private val preferencesRepository: DisableGpsUseCase,
    private val trackingUseCase: TrackingAnalytics
) : BaseViewModel() {

    /**
     * Nothing in this class assigns it, so it stays null unless set elsewhere, and the location
     * collection below then does nothing.
     */
    private var locationClient: LocationClient? = null
    private var trackingJob: CoroutineJob? = null
    /**
     * Latest device fix, written only while the state is InitialState.
     */
    private var lastLocation: Location? = null

    /**
     * The current active [GpsTrackingConfig]
     */
    val sessionState = MutableLiveData<GpsTrackingConfig?>(null)

    /**
     * The [Race] in which the participant is participating
     */
    val raceLiveData = sessionState.map { config -> config?.endId ?: -1L }
        .switchMap { raceId -> raceRepository.observeRace(raceId) }

    /**
     * The participant that we're currently displaying information for
     */
    val participantLiveData = sessionState.map { config -> config?.startId ?: -1L }
        .switchMap { participantId -> participantsRepository.observeParticipant(participantId) }
        .distinctUntilChanged()

    /** Whether the device's GPS is on for a participant who may start tracking (the ready state). */
    val gpsEnabledLiveData = MutableLiveData(false)

    /**
     * The current tracking state for the participant and race, used to determine available actions and messages
     */
    val trackingStateLiveData = gpsLiveTrackingRepository.gpsLiveTrackingSessionDao.observeSession().let { sessionLiveData ->
        MediatorLiveData<Quadruple<Boolean?, Participant?, Race?, GpsSession?>>().apply {
            // Initialize the live data with the current values
            value = Quadruple(
                gpsEnabledLiveData.value,
                participantLiveData.value,
                raceLiveData.value,
                sessionLiveData.value
            )

            // Each source is paired with an observer built on this mediator. The initial Quadruple
            // above only gives a value before any source emits.
            addSource(gpsEnabledLiveData, GpsEnabledObserver(this))
            addSource(participantLiveData, ParticipantObserver(this))
            addSource(raceLiveData, RaceObserver(this))
            addSource(sessionLiveData, SessionObserver(this))
        }
    }.map { (gpsEnabled, participant, race, session) ->
        val participant = participant ?: return@map TrackingState.IdleState
        val race = race ?: return@map TrackingState.IdleState

        // A nullable check, so both null and false fall through to the status-based branches. When
        // GPS is enabled, ReadyState wins over every participant status.
        if (gpsEnabled == true) {
            TrackingState.ReadyState
        } else {
            // Example: a PAUSED participant whose session state is Started gives PausedState with
            // trackingActive = true. With no session, the same participant gives trackingActive =
            // false.
            when (participant.status) {
                ParticipantStatus.BEFORE -> {
                    // Only a BEFORE participant with no local session yet gets InitialState. A
                    // BEFORE participant with a session is treated as started, active or not.
                    if (session == null) {
                        TrackingState.InitialState(race)
                    } else {
                        if (session.state == GpsSessionState.Started) {
                            TrackingState.StartedState(
                                participant,
                                trackingActive = true
                            )
                        } else {
                            TrackingState.StartedState(
                                participant,
                                trackingActive = false
                            )
                        }

                    }
                }

                // Here a missing session and a session that is not Started both give
                // trackingActive = false.
                ParticipantStatus.DURING, ParticipantStatus.RESUMED -> {
                    if (session?.state == GpsSessionState.Started) {
                        TrackingState.StartedState(
                            participant,
                            trackingActive = true
                        )
                    } else {
                        TrackingState.StartedState(
                            participant,
                            trackingActive = false
                        )
                    }

                }

                ParticipantStatus.PAUSED -> {
                    if (session?.state == GpsSessionState.Started) {
                        TrackingState.PausedState(participant, trackingActive = true)
                    } else {
                        TrackingState.PausedState(participant, trackingActive = false)
                    }
                }

                // Finished states do not depend on the session, so a leftover Started session
                // still shows as finished.
                ParticipantStatus.AFTER, ParticipantStatus.FINISHED -> {
                    TrackingState.FinishedState(participant)
                }

                else -> TrackingState.InitialState(race)
            }.also { state ->
                trackingJob?.cancel()
                // This runs on every recomputed state, before distinctUntilChanged filters
                // repeats.
                trackingJob = null

                // Only the initial state follows the device location, and each fix overwrites
                // lastLocation. For any other state the launched coroutine ends at once.
                viewModelScope.launch {
                    // Follow the device location while the participant has not started yet
                    if (state is TrackingState.InitialState) {
                        locationClient?.getLocationFlow()?.collect { location ->
                            lastLocation = location
                        }
                    }
                }
            }
        }

    }.distinctUntilChanged()


    /**
     * Emits the center of the map depending on the tracking state
     */
    val mapCenterLiveData = zipLiveData(raceLiveData, trackingStateLiveData)
        .map { (race, state) ->
            val timingLoop =
                race?.timingLoops?.firstOrNull()?.takeIf { state is TrackingState.InitialState }
                    ?.takeIf { it.enabled }

            // Non-null only when the race's first timing loop exists, is enabled, and the state is
            // InitialState. Example: an enabled loop at 52.1, 5.3 with InitialState gives
            // LatLng(52.1, 5.3). Any other state gives null.
            timingLoop?.let {
                LatLng(
                    timingLoop.latitude,
                    timingLoop.longitude
                )
            }

        }

    /**
     * Emits an [TrackingEvent] when an action is triggered
     */
    private val actionEvents = MutableLiveData<TrackingEvent>()
    /**
     * Exposes the same MutableLiveData instance, so the screen observes the events that showError
     * and stop post.
     */
    val actions = actionEvents

    /**
     * Emits false while a message event is not handled yet, otherwise emits true
     */
    val actionLiveData = actions.map { data ->
        if (data is TrackingEvent.Message) {
            // A message reports its handled flag. Any other event counts as handled.
            data.message.isHandled
        } else {
            true
        }
    }

    private fun updateSession(
        participant: Participant,
        race: Race,
        timingLoop: TimingLoop,
        time: ZonedDateTime,
        active: Boolean,
        onStopped: () -> Unit,
        onStarted: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                gpsLiveTrackingRepository.updateSession(participant, time, active, race, timingLoop)
                if (active) onStarted() else onStopped()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Starts the local session in viewModelScope. Outside code reaches it only through
     * recordLoopPass.
     */
    private fun startSession(
        participant: Participant,
        race: Race,
        timingLoop: TimingLoop,
        time: ZonedDateTime,
        type: GpsTrackingService.Type,
        onStarted: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                gpsLiveTrackingRepository.startSession(timingLoop, time, participant, race, type)
                // Runs only after the repository call returns. An exception skips it and is not
                // reported to the user.
                onStarted()
            } catch (e: Exception) {
                // A failed start leaves onStarted unrun.
            }
        }
    }

    /** The participants' repository, as the session steps name it. */
    val participantRepository: ParticipantsRepository
        get() = participantsRepository

    /** A session step begins: the panel shows it is busy. */
    fun prepareSessionChange() = startLoading()

    /** A session step ended. */
    fun finishSessionChange() = stopLoading()

    /**
     * Posts through value, so it must be called on the main thread. The conflict flag goes into
     * the TrackingMessage with the error.
     */
    private fun showError(error: NetworkError, conflict: Boolean = false) {
        actionEvents.value = TrackingEvent.Message(TrackingMessage(error, conflict))
    }

    /**
     * Starts tracking now, at the race's first timing loop (the start): sent to the server, then the
     * local session is started (recordLoopPass).
     */
    fun start() {
        // Returns silently if the participant, the race or the race's first timing loop is not
        // loaded yet, so no loading state is shown.
        val participant = participantLiveData.value ?: return
        val race = raceLiveData.value ?: return
        val loop = race.timingLoops.firstOrNull() ?: return
        viewModelScope.launch {
            prepareSessionChange()
            // The same view model is passed in, so the step can use its exposed repositories and
            // recordLoopPass. A conflict becomes a NetworkError with code 409 and conflict = true.
            // Other failures go straight to showError.
            sendStartSessionCoroutine(
                this@GpsTrackingViewModel, participant, ZonedDateTime.now(), false, race, loop,
                onSuccess = {}, onConflict = { showError(NetworkError(code = 409), conflict = true) }, onFailure = ::showError,
            )
            // Runs once sendStartSessionCoroutine returns, whatever the outcome.
            finishSessionChange()
        }
    }

    /**
     * Unlike start and stop, no loading calls are made here. Any loading is left to
     * pauseGpsLiveTrackingCoroutine, which gets showError for failures.
     */
    fun pause() {
        viewModelScope.launch { pauseGpsLiveTrackingCoroutine(this@GpsTrackingViewModel, ::showError) }
    }

    /**
     * Mirrors pause, with resumeGpsLiveTrackingCoroutine and the same error callback.
     */
    fun resume() {
        viewModelScope.launch { resumeGpsLiveTrackingCoroutine(this@GpsTrackingViewModel, ::showError) }
    }

    /** Stops tracking: the server gets the finish; once it accepts, the race finish opens. */
    fun stop() {
        // The id is captured before launching, so the Finished event names the participant shown
        // when stop was called.
        val participantId = participantLiveData.value?.id ?: return
        viewModelScope.launch {
            prepareSessionChange()
            // Set only inside the error callback. This lets the code after invoke tell success
            // from failure without a return value.
            var failed = false
            deviceRepository.invoke { failed = true; showError(it) }
            finishSessionChange()
            // Finished is posted only if the error callback never ran. After a failure the user
            // sees the Message event alone.
            if (!failed) actionEvents.value = TrackingEvent.Finished(participantId)
        }
    }

    /**
     * Gives code outside the class a way to call the private startSession for a given view model.
     */
    companion object {
        /** Records the participant's pass of [loop] at [time]: the local session of [type] starts, then [onComplete] runs. */
        fun recordLoopPass(
            viewModel: GpsTrackingViewModel,
            participant: Participant,
            race: Race,
            loop: TimingLoop,
            time: ZonedDateTime,
            type: GpsTrackingService.Type,
            onComplete: () -> Unit,
        ) = viewModel.startSession(participant, race, loop, time, type, onComplete)
    }
}
