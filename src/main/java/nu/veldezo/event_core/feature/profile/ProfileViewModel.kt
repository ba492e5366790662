package nu.veldezo.event_core.feature.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import config.defaultPreferences
import config.moshi
import db.AnalyticsEvent
import db.AnalyticsParams
import app.event.EventManager
import extensions.extractData
import extensions.postTrue
import extensions.postTrueEvent
import extensions.toLiveBoolean
import json.JsonStringParser
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.sportid.data.model.AuthToken
import profile.ProfileAnalytics
import app.profile.ProfileState
import repository.ProfileRepository
import viewmodel.BaseViewModel

/** ProfileViewModel handles the interactions and data logic of Profile screen */
class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val analytics: ProfileAnalytics,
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

    fun onLogoutClick() {
        // Each click is logged before the navigation flag is posted.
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
    val loading = _loading

    /** This is the profile coming from the repository. */
    val profile = profileRepository
        .observeProfile()
        .asLiveData()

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
        // The token is stored as JSON under "token"; without it nothing is fetched, no result is
        // posted and onAnyDone never runs.
        val token = defaultPreferences.getString("token", null)?.let {
            JsonStringParser(moshi.adapter(AuthToken::class.java)).parse(it)
        }

        if (token != null) {
            viewModelScope.launch {
                // Silent calls use this screen's own overlay; other calls use the shared loader.
                if (isSilent) {
                    _loading.postValue(true)
                } else {
                    showLoading()
                }

                // A null result posts neither success nor error and skips onAnyDone, but loading
                // is still cleared below.
                profileRepository.retrieve().extractData()?.let {
                    // With a selected event the profile needs event settings,
                    // otherwise the profile has to be updated.
                    val isSuccess = if (EventManager.hasSelectedEvent()) {
                        // A missing eventSettings also counts as a failure here.
                        it.profile.eventSettings?.eventId != null
                    } else {
                        it is ProfileState.ProfileUpdated
                    }

                    if (isSuccess) {
                        _success.postTrueEvent()
                    } else {
                        _error.postTrueEvent()
                    }

                    // Runs after the result is posted, for both success and error.
                    onAnyDone?.invoke()
                }

                // Reached after any result from the repository, including a null one, so the
                // loader is not left showing.
                if (isSilent) {
                    _loading.postValue(false)
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the LiveData
     * fields that retrieveProfile posts to.
     */
    init {
        retrieveProfile(false)
    }

    fun retrieveEvents() {
        viewModelScope.launch {
            // A null result leaves the previously posted events untouched.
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
}
