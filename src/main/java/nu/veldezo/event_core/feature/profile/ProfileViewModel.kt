/*
 * Fetches the user's profile from the backend as soon as the model is built, provided a stored
 * token parses. It reports the outcome as one-shot success or error events plus a loading flag.
 * Screens read the profile from the repository's observed stream, not from the fetch result. Click
 * handlers log an analytics event and then post to a per-destination stream that the fragment
 * turns into navigation. The properties near the end are further names for the same profile, event
 * and update streams.
 */
package nu.veldezo.event_core.feature.profile

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.AppCoroutines.defaultPreferences
import app.util.DbUtil.moshi
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import app.event.EventManager
import app.extensions.extractData
import app.extensions.postTrue
import app.extensions.postTrueEvent
import app.extensions.toLiveBoolean
import json.JsonStringParser
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.sportid.data.model.AuthToken
import profile.ProfileAnalytics
import app.profile.ProfileState
import app.repository.ProfileRepository
import base.BaseViewModel

/** ProfileViewModel handles the interactions and data logic of Profile screen */
class ProfileViewModel(
    val profileRepository: ProfileRepository,
    val analytics: ProfileAnalytics,
) : BaseViewModel() {

    private val _resultsClick = MutableLiveData<Boolean>()
    val resultsClick = _resultsClick.toLiveBoolean()

    private val _logoutClick = MutableLiveData<Boolean>()
    val logoutClick = _logoutClick.toLiveBoolean()

    private val _editProfileClick = MutableLiveData<Boolean>()
    val editProfileClick = _editProfileClick.toLiveBoolean()

    private val _eventSettingsClick = MutableLiveData<Boolean>()
    val eventSettingsClick = _eventSettingsClick.toLiveBoolean()

    private val _contactSupportClick = MutableLiveData<Boolean>()
    val contactSupportClick = _contactSupportClick.toLiveBoolean()

    private val _gdprClick = MutableLiveData<Boolean>()
    val gdprClick = _gdprClick.toLiveBoolean()

    private val _notificationsClick = MutableLiveData<Boolean>()
    val notificationsClick = _notificationsClick.toLiveBoolean()

    private val _connectStartNumberClick = MutableLiveData<Boolean>()
    val connectStartNumberClick = _connectStartNumberClick.toLiveBoolean()

    private val _settingsClick = MutableLiveData<Boolean>()
    val settingsClick = _settingsClick.toLiveBoolean()

    /**
     * Tracking comes before the post, so the click is logged whether or not an observer acts on
     * it.
     */
    fun onLogoutClick() {
        analytics.tracker.track(AnalyticsEvent("profile_click_logout", AnalyticsParams.General()))
        postTrue(_logoutClick)
    }

    fun onConnectStartNumberClick() {
        analytics.tracker.track(
            AnalyticsEvent("profile_click_connect_start_number", AnalyticsParams.General())
        )

        postTrue(_connectStartNumberClick)
    }

    fun onSettingsClick() {
        analytics.tracker.track(AnalyticsEvent("profile_click_settings", AnalyticsParams.General()))

        postTrue(_settingsClick)
    }

    /** Loading indicator for silent profile retrieval. */
    private val _loading = MutableLiveData(false)
    /**
     * Written only by silent fetches in retrieveProfile.
     */
    val loading = _loading

    /** This is the profile coming from the repository. */
    val profile = profileRepository
        .observeProfile()

    /** List updates. */
    private val _listUpdates = MutableLiveData<List<ListUpdate>>()
    val listUpdates = _listUpdates

    /** Events retrieved from the repository. */
    private val _events = MutableLiveData<List<Event>>()
    val events = _events

    /** Fragment can receive error and success events. */
    private val _error = SingleLiveEvent<Boolean>()
    val error = _error

    private val _success = SingleLiveEvent<Boolean>()
    val success = _success

    /** Retrieve profile data from the backend. */
    fun retrieveProfile(
        isSilent: Boolean,
        onAnyDone: (() -> Unit)? = null,
    ) {
        // The stored token is parsed from JSON into AuthToken. Without one nothing runs: no
        // loading, no event and no callback, so a caller such as the permission result never hears
        // back.
        val token = defaultPreferences.getString("token", null)?.let {
            JsonStringParser(moshi.adapter(AuthToken::class.java)).parse(it)
        }

        if (token != null) {
            viewModelScope.launch {
                // Silent fetches drive the local loading flag that the fragment's overlay shows;
                // the others use the base view model's loading.
                if (isSilent) {
                    _loading.postValue(true)
                } else {
                    showLoading()
                }

                // When extractData gives null, neither success nor error is posted and onAnyDone
                // is skipped, but loading is still cleared below.
                profileRepository.retrieve().extractData()?.let {
                    // With a selected event the profile needs event settings,
                    // otherwise the profile has to be updated.
                    val isSuccess = if (EventManager.hasSelectedEvent()) {
                        // For example, with an event selected, a profile whose eventSettings has a
                        // null eventId counts as an error even in the ProfileUpdated state.
                        // Without an event, only ProfileUpdated passes.
                        it.profile.eventSettings?.eventId != null
                    } else {
                        it is ProfileState.ProfileUpdated
                    }

                    if (isSuccess) {
                        _success.postTrueEvent()
                    } else {
                        _error.postTrueEvent()
                    }

                    // Runs after either event is posted.
                    onAnyDone?.invoke()
                }

                if (isSilent) {
                    _loading.postValue(false)
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Kept below the fields retrieveProfile uses, because Kotlin runs initializers in textual
     * order; placed above _loading, _error or _success, it could meet them uninitialized.
     */
    init {
        retrieveProfile(false)
    }

    fun retrieveEvents() {
        viewModelScope.launch {
            // Only non-null data is posted, so a failed call leaves the previous list in place.
            profileRepository
                .retrieveEvents()
                .extractData()?.let(_events::postValue)
        }
    }

    fun trackProfileView(hasNotificationPermission: Boolean) {
        analytics.tracker.track(
            AnalyticsEvent("profile_view", AnalyticsParams.ProfileView(hasNotificationPermission))
        )
    }

    /** The stored profile, as the profile screens observe it (header, global profile, state). */
    val profileLiveData: LiveData<Profile?> get() = profile
    /**
     * All three return the same repository stream as profile, so their observers get identical
     * values.
     */
    val profileHeader: LiveData<Profile?> get() = profile
    val participantLiveData: LiveData<Profile?> get() = profile

    /** The events of the global profile (same as [events]). */
    val eventsLiveData: LiveData<List<Event>> get() = events

    /** The event profile's activity: the updates about the linked participant. */
    val activityUpdates: MutableLiveData<List<ListUpdate>> get() = _listUpdates
    /**
     * activityUpdates exposes the writable source of listUpdates, so a value set through it also
     * reaches activityList observers.
     */
    val activityList: LiveData<List<ListUpdate>> get() = listUpdates

    /** Pull-to-refresh state of the event profile (refresh, logout). */
    val isRefreshing = MutableLiveData(false)
    /**
     * Read-only view of isRefreshing; writes go through isRefreshing.
     */
    val refreshing: LiveData<Boolean> get() = isRefreshing

    /** Logs a profile view, passing whether notifications may be shown. */
    fun trackProfileView() =
        trackProfileView(NotificationManagerCompat.from(EventManager.context).areNotificationsEnabled())
}
