/*
 * Holds the timeline screen's state: it resolves the event id, copies non-null timelines from the
 * repository into LiveData and pairs followed participants with the user's profile. Suspend
 * functions sync the selected event, reload the events overview, fetch the timeline and unread
 * count, and start live tracking. The pagination field is shared: the timeline source and
 * fetchTimeline overwrite it, and getNextPage reads its next link. refreshData and refresh hand
 * this view model to RefreshDataCoroutine and RefreshTimelineCoroutine. Clicks are reported
 * through the analytics repository's track call.
 */
package nu.veldezo.event_core.feature.timeline

import androidx.camera.camera2.internal.combineLatest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import auth.moshi
import badge.UnreadBadgeStore
import app.bridge.AppConfigBridge
import app.event.EventManager
import app.extensions.extractData
import app.timeline.FollowingState
import app.timeline.RefreshDataCoroutine
import app.timeline.RefreshTimelineCoroutine
import app.timeline.retrieveNextPage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import feed.LivePassingRepository
import json.JsonAdapterWrapper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.model.Pagination
import nu.veldezo.sportid.data.model.AuthToken
import app.common.AppCoroutines.defaultPreferences
import app.repository.EventRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.TimelineRepository
import analytics.AnalyticsProperties
import base.BaseViewModel
import app.common.AppCoroutines.defaultPreferences as authPreferences

class TimelineViewModel(
    handle: SavedStateHandle,
    private val eventConfigBridge: AppConfigBridge,
    val eventRepository: EventRepository,
    val timelineRepository: TimelineRepository,
    private val participantsRepository: ParticipantsRepository,
    private val notificationsRepository: NotificationsRepository,
    private val profileRepository: ProfileRepository,
    val analytics: LivePassingRepository,
) : BaseViewModel() {

    // The navigation argument wins; without one the stored selection is used
    val eventId: Long = (if (handle.contains("event_id")) {
        // An argument that is present but null throws instead of falling back to the stored
        // selection.
        handle.get<Long>("event_id")
            ?: throw IllegalArgumentException("Argument \"event_id\" of type long does not support null values")
    } else {
        -1L
    }).takeIf {
        // Example: with no argument the value is -1, takeIf turns it into null, and
        // selected_event_id is read, which is itself -1 when unset. An argument of 7 is kept as 7.
        it != -1L
    } ?: defaultPreferences.getLong("selected_event_id", -1L)

    var pagination: Pagination? = null

    /**
     * hasMultipleEvents runs during construction, so a single-event install refreshes the config
     * as soon as this object is built.
     */
    private val _showEventSwitch = MutableLiveData(hasMultipleEvents())
    val showEventSwitch: LiveData<Boolean> = _showEventSwitch

    private val _pagingTrigger = SingleLiveEvent<Boolean>()
    val pagingTrigger = _pagingTrigger

    private val _refreshEvents = SingleLiveEvent<Boolean>()
    val refreshEvents = _refreshEvents

    init {
        // The repository gets EventManager's current selection, not the eventId resolved above.
        val selectedEventId = EventManager.selectedEventId
        eventRepository.setSelectedEventId(selectedEventId)
    }

    private val _timeline = MediatorLiveData<Timeline>()
    val timeline: LiveData<Timeline> = _timeline

    private val _profile = profileRepository.observeProfile()

    val timelineContent = participantsRepository.observeAll()
        .combineLatest(_profile)
        .map { (participants, profile) ->
            FollowingState(following = participants.orEmpty(), profile = profile)
        }

    /**
     * True when the current timeline has participants or live tracking is enabled. Combining with
     * timelineContent re-evaluates it whenever participants or the profile change.
     */
    val showLiveTracking = timeline
        .combineLatest(timelineContent)
        .map { (timeline, _) ->
            !timeline?.participants.isNullOrEmpty() || Feature.LIVE_TRACKING.isEnabled()
        }

    init {
        // Initializers and init blocks run in textual order, so this block must stay below the
        // _timeline declaration or addSource would run on an unset property.
        _timeline.addSource(timelineRepository.observeTimeline()) { timeline ->
            if (timeline != null) {
                this.pagination = timeline.pagination
                this._timeline.value = timeline
            }
        }
    }

    suspend fun syncEvent() {
        eventRepository.cacheEventById(EventManager.selectedEventId).extractData()
    }

    suspend fun loadTimelinePage() {
        eventConfigBridge.refresh()
        // The switch flag is recomputed only when the overview call yields data. A failed call
        // leaves the previous value.
        eventRepository.cacheEventsOverview().extractData()?.also {
            _showEventSwitch.value = hasMultipleEvents()
        }
    }

    suspend fun fetchTimeline() {
        // Only pagination is stored here. The timeline value itself is set solely by the
        // observeTimeline source in init.
        timelineRepository.fetchTimeline().extractData()?.also {
            pagination = it.pagination
        }
    }

    suspend fun fetchUnreadNotifications() {
        notificationsRepository.retrieveUnreadCount().extractData()?.also {
            UnreadBadgeStore.count = it.count
        }
    }

    suspend fun startLiveTracking() {
        // The profile is only refreshed when a token is stored
        if (authPreferences.getString("token", null)?.let { JsonAdapterWrapper(moshi.adapter(AuthToken::class.java)).fromJson(it) } != null) {
            profileRepository.retrieve().extractData()
        }

        // With the feature off, the profile refresh above has still happened, but no GPS state is
        // sent.
        if (!Feature.LIVE_TRACKING.isEnabled()) {
            return
        }

        delay(500)
        // After the 500 ms wait, GPS enabled is sent only when the cached profile has a
        // participant, using that participant's id.
        profileRepository.getProfile()?.participant?.let { participantsRepository.sendGpsEnabled(it.id, true).extractData() }
    }

    /**
     * Single-event installs refresh the event config and report no event switch.
     */
    fun hasMultipleEvents(): Boolean {
        return if (defaultPreferences.getBoolean("is_single_event", false)) {
            eventConfigBridge.refresh()
            false
        } else {
            true
        }
    }

    fun trackEventClick(title: String, objectId: Long) {
        analytics.track(
            event = "timeline_click_event_update",
            properties = AnalyticsProperties.EventUpdate(
                name = title,
                objectId = objectId,
            ),
        )
    }

    fun trackLiveTrackingClick() {
        analytics.track(
            event = "timeline_click_live_tracking",
            properties = AnalyticsProperties.LiveTrackingClick(),
        )
    }

    // What the fragment and app/timeline call on this view model.
    val timelineData: MutableLiveData<Timeline> get() = _timeline
    val timelineEvent = SingleLiveEvent<Long>()
    val showWelcome = MutableLiveData(false)
    val refreshing = MutableLiveData(false)

    fun beginRefresh() { refreshing.value = true }

    fun endRefresh() { refreshing.value = false }

    suspend fun refreshData() = RefreshDataCoroutine(this)(viewModelScope)

    /**
     * refresh starts RefreshTimelineCoroutine in a new viewModelScope job and returns at once.
     * refreshData runs RefreshDataCoroutine inside the caller's coroutine.
     */
    fun refresh() { viewModelScope.launch { RefreshTimelineCoroutine(this@TimelineViewModel)(this) } }

    private var pageJob: Job? = null

    /** A page still loading is not asked for again. */
    fun getNextPage() {
        if (pageJob?.isActive == true) return
        // Without a next link, such as on the last page or before any timeline has loaded, nothing
        // is launched. pageJob keeps the latest launch so the active check above can block
        // overlapping page loads.
        pagination?.links?.next?.let { url -> pageJob = viewModelScope.launch { retrieveNextPage(url) } }
    }
}
