package nu.veldezo.event_core.feature.tracking

import androidx.camera.camera2.internal.f_2
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.event.EventManager
import app.extensions.debounce
import app.extensions.toLiveObject
import app.repository.LivePassingRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import app.tracking.work.GpsTrackingConfig
import app.tracking.work.RaceOverlay
import app.tracking.work.RetrievePoisJob
import app.tracking.work.TrackingAnalytics
import app.tracking.work.TrackingArgs
import app.tracking.work.TrackingUiState
import app.tracking.work.retrieveFollowingCoroutine
import kotlinx.coroutines.Job as CoroutineJob
import analytics.AnalyticsEvent
import analytics.AnalyticsProperties
import kotlinx.coroutines.launch
import markers.MapMarkerManager
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import app.common.AppCoroutines
import base.BaseViewModel

/**
 * Holds the tracking map screen. Setting a race ID drives the POIs, participants, live passings,
 * overlay and GPS config.
 */
class TrackingViewModel(
    handle: SavedStateHandle,
    profileRepository: ProfileRepository,
    private val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    val livePassingRepository: LivePassingRepository,
    val markerManager: MapMarkerManager,
    private val analytics: TrackingAnalytics
) : BaseViewModel() {

    var gpsSource: CoroutineJob? = null

    /**
     * The navigation arguments; a missing argument defaults to -1.
     */
    val trackingArgs = TrackingArgs(
        participantId = if (handle.contains("participantId")) {
            // Only a missing key falls back to -1. A key that is present with a null value throws
            // instead.
            handle.get<Long>("participantId")
                ?: throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
        } else {
            -1L
        },
        raceId = if (handle.contains("raceId")) {
            // Same rule as participantId: present but null throws, absent gives -1.
            handle.get<Long>("raceId")
                ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
        } else {
            -1L
        }
    )

    /**
     * The current profile.
     */
    private val profileData = profileRepository.observeProfile()

    /**
     * Whether the tracking intro should be shown for the selected event.
     */
    val introShownInput = MutableLiveData<Boolean>()
    val introShown = introShownInput.toLiveObject()

    /**
     * The selected POI ID from the map.
     */
    private val selectedPoiIdInput = MutableLiveData<Long>()
    /**
     * Repeated selection of the same ID emits once here. hasSelectedPoi reads the raw input, so it
     * still updates on repeats.
     */
    val selectedPoiId = selectedPoiIdInput.distinctUntilChanged()

    /**
     * Whether a POI is selected.
     */
    val hasSelectedPoi = MediatorLiveData<Boolean>().also { live ->
        live.addSource(selectedPoiIdInput) {
            // A cleared selection (null, which is what -1 becomes) reports false.
            live.value = it != null
        }
    }

    /**
     * The currently selected race ID by the user.
     */
    private val selectedRaceIdInput = MutableLiveData<Long>()

    /**
     * The selected race.
     */
    val selectedRace = selectedRaceIdInput.switchMap { raceId ->
        // Clear the selected POI when the selected race changes
        setSelectedPoi(null)

        // Start the background work for the selected race
        viewModelScope.launch {
            // This block runs on every race ID that is set, including the same ID again, so each
            // selection starts its own job.
            RetrievePoisJob(this@TrackingViewModel, raceId)
        }

        raceRepository.observeRace(raceId)
    }.distinctUntilChanged()

    /**
     * The name of the selected race.
     */
    val selectedRaceName = selectedRace.map { r -> r?.name }

    /**
     * Extra POIs.
     */
    val extraPois = mutableListOf<Poi>()

    /**
     * The currently selected POI.
     */
    val selectedPoi = MutableLiveData<Poi?>()

    /**
     * Whether the tracking UI is visible.
     */
    val isTrackingVisible = MutableLiveData(true)

    /**
     * The UI state: the timing loops of the selected race followed by its cached POIs.
     */
    val uiState = f_2.t(
        isTrackingVisible,
        f_2.s(
            selectedRaceIdInput.switchMap { raceId ->
                raceRepository.poiCacheDao.observePois(
                    raceId,
                    EventManager.selectedEventId
                ).map { it.toPoi() }
            },
            selectedRace.map {
                // Hidden loops are dropped. A null race or a race without loops gives an empty
                // list, so the combined list can still be built.
                it?.timingLoops
                    ?.filter { loop -> !loop.hidden }
                    ?.map { loop ->
                        Poi(
                            id = loop.id,
                            type = loop.type.icon,
                            updatedAt = "",
                            latitude = loop.latitude,
                            longitude = loop.longitude
                        )
                    } ?: emptyList()
            }
        ).map { (pois, timingLoops) ->
            buildList {
                // Timing loops come before cached POIs. orEmpty covers a side that has no value
                // yet.
                addAll(timingLoops.orEmpty())
                addAll(pois.orEmpty())
            }
        },
        selectedPoi
    ).map { (isTracking, pois, poi) ->
        TrackingUiState(
            isTracking = isTracking ?: false,
            pois = pois ?: emptyList(),
            selectedPoi = poi
        )
    }.distinctUntilChanged()

    /**
     * The participants of the selected race.
     */
    val participant = selectedRaceIdInput.distinctUntilChanged()
        .switchMap { raceId ->
            participantsRepository.participantDao.observeFollowingByRaceId(raceId)
        }.distinctUntilChanged()

    /**
     * Whether the participant list is empty.
     */
    val participantListEmpty = participant
        .map { it.isEmpty() }
        .debounce(viewModelScope, 1000L)

    /**
     * The races.
     */
    val races = raceRepository.raceDao
        .observeRaces()
        .distinctUntilChanged()

    /**
     * Cached POIs by ID.
     */
    val poiCache = linkedMapOf<Long, Poi?>()

    /**
     * The live passings of the selected race.
     */
    private val gpsLive = selectedRaceIdInput.switchMap { raceId ->
        livePassingRepository.livePassingDao.observeLastPassing(raceId).distinctUntilChanged()
    }

    /**
     * The overlay data of the selected race.
     */
    private val gpsOverlay = f_2.s(selectedRace, gpsLive)
        .map { (race, gpsLoops) ->
            RaceOverlay(
                pois = race?.pois.orEmpty(),
                timingLoops = race?.timingLoops.orEmpty(),
                gpsLoops = gpsLoops.orEmpty()
            )
        }
        .debounce(viewModelScope, 300L)

    /**
     * The overlay data of the selected race as a flow.
     */
    val liveState = gpsOverlay.asFlow()

    /**
     * The GPS tracking configuration, or null when the selected race can't be tracked.
     */
    val gpsTrackingState = f_2.s(profileData, selectedRace)
        .map { (profile, race) ->
            val participant = profile?.participant

            // GPS tracking needs both a profile participant and a loaded race.
            if (participant == null || race == null)
                return@map null

            val gpsEnabled = Feature.GPS_TRACKING.isEnabled()
            // The participant must be registered for this race. Viewing any other race yields no
            // config.
            val isValidRace = participant.raceId == race.id
            // A race in the AFTER state, or one not marked trackable, gives null.
            val isActive = race.state != RaceState.AFTER && race.isTrackable

            return@map if (gpsEnabled && isValidRace && isActive)
                GpsTrackingConfig(participant.id, race.id)
            else
                null
        }

    /**
     * Whether a POI is selected.
     */
    val isPoiSelected = hasSelectedPoi
        .map { it == true }

    /**
     * The preference holds event IDs joined by ";", for example "12;34". A non-numeric entry reads
     * as -1, and an empty or missing value gives an empty list.
     */
    init {
        // List of previously (by [EventManager.selectedEventId]) shown events.
        val shownEvents = AppCoroutines.defaultPreferences.getString(KEY_TRACKING_INTRO_SHOWN, null)
            ?.takeIf { it.isNotEmpty() }
            ?.split(";")
            ?.map { eventId ->
                eventId.toLongOrNull() ?: -1L
            } ?: emptyList()

        // Check if the tracking intro needs to be shown for this event.
        val eventsIncludingCurrent = shownEvents.toMutableList()
        // The intro is flagged only the first time an event ID is seen. With "12;34" stored and
        // event 56 selected, the stored value becomes "12;34;56".
        if (!eventsIncludingCurrent.contains(EventManager.selectedEventId)) {
            // Update the preference with this event.
            eventsIncludingCurrent += EventManager.selectedEventId
            // edit {} applies the change asynchronously. The event is recorded before the intro
            // shows, so the intro appears once per event even if the screen closes early.
            AppCoroutines.defaultPreferences.edit {
                putString(KEY_TRACKING_INTRO_SHOWN, eventsIncludingCurrent.joinToString(";"))
            }

            // Set [introShown] to true.
            introShownInput.value = true
        }

        // Update the [selectedRaceId] with the passed raceId.
        selectRace(trackingArgs.raceId)

        // The followed participants of the event, for the participant pager.
        viewModelScope.launch { retrieveFollowingCoroutine(this@TrackingViewModel) }
    }

    /** The participants' repository, as the background work names it. */
    val participantRepository: ParticipantsRepository
        get() = participantsRepository

    /**
     * Track a click on the "Following" button.
     */
    fun trackFollowingClick() {
        analytics.logger.log(
            AnalyticsEvent(
                "live_tracking_click_following",
                AnalyticsProperties.AnalyticsLocation()
            )
        )
    }

    /**
     * Update the currently selected POI.
     */
    fun setSelectedPoi(poi: Poi?) {
        // This leaves selectedPoiId and the map marker unchanged; those change only through
        // setSelectedPoiId.
        selectedPoi.value = poi
    }

    /**
     * Update [selectedRaceId] with the given race ID.
     */
    fun selectRace(raceId: Long) {
        // -1 (no argument) and other negatives are ignored. The current selection and the stored
        // last_viewed_race stay as they were.
        if (raceId > -1L) {
            AppCoroutines.defaultPreferences.edit {
                putLong("last_viewed_race", raceId)
            }

            // This is set after the preference write. Every switchMap on the race ID reacts to it.
            selectedRaceIdInput.value = raceId
        }
    }

    /**
     * Select the POI with the given ID; -1 clears the selection.
     */
    fun setSelectedPoiId(poiId: Long?) {
        // Store the previous POI ID for this ViewModel.
        val previousPoiId = selectedPoiId.value

        // Set the new POI ID.
        val newId = poiId.takeIf { it != -1L }

        // Update the selected marker.
        markerManager.setSelectedMarkerId(newId)

        // Update the final POI ID.
        if (poiId != previousPoiId)
            // -1 is stored as null, so hasSelectedPoi becomes false and the marker is cleared.
            selectedPoiIdInput.value = poiId.takeIf { it != -1L }
    }

    private companion object {
        /**
         * Key used for shared preferences to keep track which events have shown the tracking intro.
         */
        const val KEY_TRACKING_INTRO_SHOWN = "tracking_intro_shown"
    }
}
