/*
 * Holds the main screen's shared state and actions. Profile, participant, GPS-session and
 * participant-list streams are derived from repository LiveData, and one-shot EventLiveData
 * signals are observed by the screen for dialogs, navigation and snackbars. Push registration
 * always ends in updatePushToken, which is reached from pushPermissionsCheck, onProfileChanged,
 * the status overload and logout. That method caches the token under "push_token" in
 * defaultPreferences and fetches it from FirebaseMessaging only when that entry is missing or
 * empty. setNotificationSettings reconciles event settings with the notification channels, saving
 * to the profile when there is one and to local settings otherwise, and repository work runs in
 * viewModelScope.
 */
package nu.veldezo.event_core.feature.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.EventManager
import main.coroutines.CheckSelectedEvent
import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import livedata.EventLiveData
import logging.Logger
import androidx.core.app.NotificationManagerCompat as NotificationChannelManager
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.analytics.Analytics
import app.common.AppCoroutines.defaultPreferences
import app.repository.EventRepository
import app.repository.GpsLiveTrackingRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.PushTokenRepository
import app.repository.SettingsRepository
import session.SessionStore
import app.util.DbUtil.shouldBackupPreferences
import db.AnalyticsTracker
import usecase.CheckSelectedEventUseCase
import usecase.ClearCacheUseCase
import app.extensions.debounce
import app.extensions.extractData as handle
import app.extensions.put

/**
 * Receives every repository and use case through its constructor; three of them are internal so
 * code in the same module can reach them, and getters further down expose two use cases under
 * other names.
 */
class MainViewModel(
    private val pushTokenRepository: PushTokenRepository,
    private val profileRepository: ProfileRepository,
    internal val participantsRepository: ParticipantsRepository,
    private val eventRepository: EventRepository,
    private val notificationsRepository: NotificationsRepository,
    private val settingsRepository: SettingsRepository,
    internal val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    private val clearCacheUseCase: ClearCacheUseCase,
    private val checkSelectedEventUseCase: CheckSelectedEventUseCase,
    internal val analyticsTracker: AnalyticsTracker,
) : BaseViewModel() {

    val mutableParticipant = EventLiveData<Participant?>()
    val participant = mutableParticipant
    private val mutableEvent = EventLiveData<Event?>()
    val event = mutableEvent
    private val mutableFlag = EventLiveData<Boolean?>()
    val flag = mutableFlag
    private val mutableRefresh = EventLiveData<Any?>()

    /**
     * setPushEvent sets this before any read-marking starts, so observers get the action even when
     * the event id is -1L.
     */
    private val mutablePushAction = EventLiveData<NotificationAction>(sticky = true)
    val pushAction = mutablePushAction

    /**
     * distinctUntilChanged drops emissions equal to the previous one, so re-saving an unchanged
     * profile does not retrigger participantLiveData.
     */
    val profileLiveData = profileRepository.observeProfile().distinctUntilChanged()

    val mutableSelectedParticipant = EventLiveData<Participant>(sticky = true)
    val selectedParticipant: EventLiveData<Participant> = mutableSelectedParticipant

    /**
     * switchMap drops the old participant source and subscribes to a new one on each profile
     * change; with no profile or no linked participant, the id -1L is requested.
     */
    val participantLiveData = profileLiveData.switchMap { profile ->
        participantsRepository.getParticipant(profile?.participant?.id ?: -1L)
    }.distinctUntilChanged()

    /**
     * A null session maps to false, as does any state other than Started; the result then passes
     * through the debounce extension with 500L, tied to viewModelScope.
     */
    val isGpsSessionActive = gpsLiveTrackingRepository.gpsLiveTrackingSessionDao.observeSession()
        .map { it?.state == GpsSessionState.Started }
        .debounce(viewModelScope, 500L)

    /**
     * Same debounce extension, with 5000L, applied to the whole participant table.
     */
    val participantsLiveData = participantsRepository.participantDao.observeAll()
        .debounce(viewModelScope, 5000L)

    /** Firebase analytics, for the activity's user properties. */
    val analytics: Analytics
        get() = analyticsTracker.analytics

    /** What the start check (main.coroutines.CheckSelectedEvent) runs on. */
    internal val appStateRepository: CheckSelectedEventUseCase
        get() = checkSelectedEventUseCase

    /** Clears the caches on logout or event switch (TimelineFragment). */
    val sessionRepository: ClearCacheUseCase
        get() = clearCacheUseCase

    /** Where the app starts: the selected event (deep link, extra or stored), a list, or the overview. */
    suspend fun checkSelectedEvent(intent: Intent) = CheckSelectedEvent(intent)

    /** The notification channel whose system settings are to be opened. */
    val notificationSettings = EventLiveData<String>()

    /**
     * Read-only LiveData view of isGpsSessionActive.
     */
    val gpsSessionActive: LiveData<Boolean>
        get() = isGpsSessionActive

    /** An event to open. */
    val eventLiveData = EventLiveData<Event?>()

    /** Fires when the user has signed in (true) or not. */
    val authenticatedLiveData = EventLiveData<Boolean>()

    /** The URL of a registration to open. */
    val canSendRegistrationLiveData = EventLiveData<String>()

    /** The race the ranking list is to show. */
    val rankingViewModelRace = EventLiveData<Long?>(sticky = true)

    /** The bottom window inset, for screens that pad their content. */
    val bottomInset = MutableLiveData(0)

    /** Switches the preferences backup (the "backup_enabled" flag in the backed-up preferences). */
    fun setBackupEnabled(enabled: Boolean) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        shouldBackupPreferences.edit().apply { put("backup_enabled" to enabled) }.apply()
    }

    /** After the profile setup: asks for the notification settings when notifications are off, else registers the push token. */
    fun pushPermissionsCheck() {
        // Only the app-wide notification switch is checked here, not single channels; when it is
        // off, "general" is posted and no token is sent on this call.
        if (!NotificationChannelManager.from(EventManager.context).areNotificationsEnabled()) {
            notificationSettings.value = "general"
        } else {
            updatePushToken()
        }
    }

    /** The profile was retrieved again: the push token is registered for it. */
    fun onProfileChanged() = updatePushToken()

    /** Ends following the selected participant. */
    fun disableFollowMode() {
        // No dialog here; observers of selectedParticipant receive null.
        mutableSelectedParticipant.value = null
    }

    /** Asks the main screen to show its snackbar (MainActivity shows it on true). */
    val snackbar = EventLiveData<Boolean>()

    fun showSnackbar(message: Boolean) {
        snackbar.value = message
    }

    /**
     * The profile's eventSettings win; local event settings are read only when the profile or its
     * eventSettings is null.
     */
    fun setNotificationSettings(activity: NotificationChannelManager) {
        viewModelScope.launch {
            val profile = profileRepository.getProfile()
            val current = profile?.eventSettings ?: settingsRepository.getLocalEventSettings()?.settings

            // Switch off settings whose notification channel has been disabled by the user
            val settings = if (current == null) {
                // With no settings stored anywhere, new ones are built with both notification
                // flags taken straight from f_2.O for each channel.
                EventSettings(null, null, false, f_2.O(activity, "general"), f_2.O(activity, "live_tracking"))
            } else if (!(f_2.O(activity, "general") || !current.generalNotifications) ||
                !(f_2.O(activity, "live_tracking") || !current.liveTrackingNotifications)
            ) {
                // Reached when a flag is true while f_2.O for its channel is false; each flag is
                // ANDed with its channel result, so flags can only go from true to false here.
                // Example: general true, live tracking false, f_2.O(general) false gives both
                // false.
                current.copy(
                    generalNotifications = current.generalNotifications && f_2.O(activity, "general"),
                    liveTrackingNotifications = current.liveTrackingNotifications && f_2.O(activity, "live_tracking")
                )
            } else {
                // Nothing to switch off, so the same instance is kept and the comparison below
                // finds no change.
                current
            }

            // A changed or newly built value goes through updateEventSettings, and an unchanged
            // one is saved as it is; when current was null, settings is a new object, so the
            // update branch is always taken.
            if (current != settings) {
                if (profile == null) {
                    settingsRepository.updateEventSettings(settings)
                } else {
                    profileRepository.updateEventSettings(settings)
                }
            } else if (profile == null) {
                settingsRepository.saveEventSettings(settings)
            } else {
                profileRepository.saveProfile(profile, false)
            }
        }
    }

    suspend fun deleteProfile() {
        profileRepository.deleteProfile().handle()
    }

    suspend fun deletePushToken() {
        // With no stored token, an empty string is sent.
        pushTokenRepository.deletePushToken(
            defaultPreferences.getString("push_token", null) ?: ""
        ).handle()
    }

    suspend fun logout(deleteAccount: Boolean) {
        // The Firebase user property "signed_in" gets the string "false"; the providers check
        // always passes because the list holds only FIREBASE.
        val signedIn = false.toString()
        val providers = listOf(Analytics.Provider.FIREBASE)
        val analytics = analyticsTracker.analytics
        if (providers.contains(Analytics.Provider.FIREBASE)) {
            analytics.firebaseAnalytics.setUserProperty("signed_in", signedIn)
        }

        // Uses the token still stored under "push_token", and runs before the session and caches
        // are cleared.
        deletePushToken()

        // The account is deleted only on request; a plain logout keeps it.
        if (deleteAccount) {
            deleteProfile()
        }

        SessionStore.clear(true)
        val uuidKey = "unique_identifier"

        // The identifier is created only when absent, so it stays the same across logouts; it
        // lives in the backed-up preferences, not in defaultPreferences.
        if (shouldBackupPreferences.getString(uuidKey, null) == null) {
            val editMe = shouldBackupPreferences.edit()
            editMe.put(uuidKey to UUID.randomUUID().toString())
            editMe.apply()
        }

        Logger.log("UUID: %s", shouldBackupPreferences.getString(uuidKey, null))

        clearCacheUseCase(true)

        // After the cleanup, a push token is registered again through the same path a fresh start
        // uses.
        updatePushToken()
    }

    fun setPushEvent(eventId: Long, type: NotificationAction) {
        // The action is set whatever the id; -1L means there is no notification to mark as read.
        this@MainViewModel.mutablePushAction.value = type
        if (eventId != -1L) {
            viewModelScope.launch { notificationsRepository.markAsRead(eventId).handle() }
        }
    }

    fun toggleFavourite(context: Context, event: Event) {
        // Removing a favourite asks first and toggles only on OK, while adding one toggles at once
        // without a dialog.
        if (event.isFavourite) {
            DialogBuilder(context).apply {
                setTitle(com.mylaps.eventapp.emociontimerapp.R.string.event_remove_from_favourites_dialog_title)
                setMessage(com.mylaps.eventapp.emociontimerapp.R.string.event_remove_from_favourites_dialog_message)
                setPositiveButton(com.mylaps.eventapp.emociontimerapp.R.string.general_ok) { _, _ ->
                    viewModelScope.launch { eventRepository.toggleFavourite(event) }
                }
                // Cancel does nothing, so the favourite stays.
                setNegativeButton(this.context.getString(com.mylaps.eventapp.emociontimerapp.R.string.cancel)) { _, _ -> }
                show()
            }
        } else {
            viewModelScope.launch { eventRepository.toggleFavourite(event) }
        }
    }

    fun toggleFollow(context: Context, participant: Participant, onDismiss: () -> Unit) {
        // Unfollowing asks first, and onDismiss runs only from the Cancel button; following needs
        // no confirmation, so onDismiss is never called on that path.
        if (participant.isFollowed) {
            DialogBuilder(context).apply {
                setTitle(com.mylaps.eventapp.emociontimerapp.R.string.general_unfollow)
                setMessage(com.mylaps.eventapp.emociontimerapp.R.string.participant_unfollow_dialog_message)
                setPositiveButton(com.mylaps.eventapp.emociontimerapp.R.string.general_ok) { _, _ ->
                    viewModelScope.launch { participantsRepository.toggleFollow(participant) }
                }
                setNegativeButton(this.context.getString(com.mylaps.eventapp.emociontimerapp.R.string.cancel)) { _, _ ->
                    onDismiss()
                }
                show()
            }
        } else {
            viewModelScope.launch { participantsRepository.toggleFollow(participant) }
        }
    }

    /**
     * On resume: the event settings follow the notification channels the user left on, then the
     * push token is sent.
     */
    fun updatePushToken(status: notifications.NotificationStatus) {
        // Both calls launch their own coroutines, so reconciling the settings and sending the
        // token are not ordered against each other.
        setNotificationSettings(status.manager)
        updatePushToken()
    }

    fun updatePushToken() {
        val key = "push_token"
        viewModelScope.launch {
            try {
                // A missing entry and an empty one are treated the same way.
                var value = defaultPreferences.getString(key, null) ?: ""

                if (value.isEmpty()) {
                    // The fetched token is stored before it is used, so later calls skip Firebase
                    // until the entry is cleared.
                    value = FirebaseMessaging.getInstance().token.await().also {
                        val editMe = defaultPreferences.edit()
                        editMe.put(key to it)
                        editMe.apply()
                    }
                }

                Logger.log("PUSH_TOKEN: %s", value)
                pushTokenRepository.updatePushToken(value).handle()
            } catch (e: Exception) {
                // Rethrown so that cancelling viewModelScope still stops the coroutine; on the
                // JVM, the coroutines CancellationException is this same java type.
                if (e is CancellationException) {
                    throw e
                }
                // Other failures, from Firebase or the repository, are only logged, so the
                // launched coroutine does not crash the app.
                Logger.error(e)
            }
        }
    }

    /** Shares the profile (QR sheet): its name and linked start number at the selected event. */
    fun shareProfile(activity: android.app.Activity) {
        // Nothing is shared until the profile LiveData holds a value.
        val profile = profileLiveData.value ?: return
        // Missing parts are dropped rather than left empty. For example, a blank name, start
        // number 12 and a selected event give "#12 · " followed by the event name.
        val text = listOfNotNull(
            profile.name.takeIf { it.isNotBlank() },
            profile.eventSettings?.startNumber?.let { "#$it" },
            EventManager.selectedEventName.takeIf { EventManager.hasSelectedEvent },
        ).joinToString(" · ")
        // Opens the system chooser with the text as plain text.
        androidx.core.app.ShareCompat.IntentBuilder(activity).setType("text/plain").setText(text).startChooser()
    }

    /** Retrieves the profile again (the edit-profile pages after a save); [silently]: without the loading state. */
    fun loadProfile(silently: Boolean = false) {
        viewModelScope.launch {
            // With silently set, the loading state is left untouched and only the retrieval runs.
            if (!silently) startLoading()
            profileRepository.retrieve()
            if (!silently) stopLoading()
        }
    }
}
