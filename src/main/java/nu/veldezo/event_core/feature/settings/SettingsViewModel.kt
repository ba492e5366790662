/*
 * Builds the settings screen as a list of SettingsItem rows from two mirrored sources: the user
 * profile and the settings stored for the event selected when this view model was created. The
 * mapping in items rebuilds the whole list from the latest profile and settings event, section by
 * section. Feature toggles, the selected-event state and whether a profile exists decide which
 * rows appear. To get a rebuild without new data, callers write each source's current value back
 * into it, as refreshOnResult and validateNotificationAuthorizationStatus do. Progress visibility
 * is a plain boolean LiveData, and one-off screen events go through the SingleLiveEvent fields.
 */
package nu.veldezo.event_core.feature.settings

import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.callback.settings.updateGpsEnabled
import kotlinx.coroutines.launch
import com.mylaps.eventapp.emociontimerapp.R
import config.DevelopmentFlags
import app.event.EventManager
import app.extensions.debounce
import app.extensions.extractData
import livedata.SingleLiveEvent
import app.model.SettingsEvent
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.global.Feature
import app.repository.ProfileRepository
import app.repository.SettingsRepository
import nu.veldezo.shared.data.network.Resource
import app.callback.settings.GpsItemBuilder
import app.callback.settings.LiveTrackingItemBuilder
import settings.SettingsCallbacks
import base.BaseViewModel

class SettingsViewModel(
    val profileRepository: ProfileRepository,
    val settingsRepository: SettingsRepository,
    val settingsHelper: SettingsCallbacks?
) : BaseViewModel() {

    // Selectable sources
    private val profile =
        MediatorLiveData<Profile>().apply { addSource(profileRepository.observeProfile()) { value = it } }
    /**
     * The event id is read only once, at construction, so a later change of
     * EventManager.selectedEventId does not move this source to another event. The type is written
     * out in full because the nested SettingsEvent below shadows the imported one inside this
     * class.
     */
    private val settings =
        MediatorLiveData<app.model.SettingsEvent>().apply { addSource(settingsRepository.settingsDao.observeSettings(EventManager.selectedEventId)) { value = it } }

    // Compose items
    val items =
        f_2.s(profile, settings).map { (profile, settingsEvent) ->

            // Don't render anything if profile & settings aren't ready yet unless we need to offer the option to select an event.
            if (profile == null && settingsEvent == null && EventManager.hasSelectedEvent) {
                // Example: with an event selected and neither a profile nor stored settings yet,
                // the screen stays empty. With no event selected the list is still built, so a
                // logged-out user sees the preferences, privacy policy and about rows, plus the
                // register and log-in buttons when the profile feature is on.
                return@map emptyList()
            }

            // Read once per pass, so every section below sees the same answer.
            val hasSelectedEvent = EventManager.hasSelectedEvent

            buildList<SettingsItem> {

                // User profile

                val userItems = when {
                    // A disabled profile feature hides the account rows whether or not someone is
                    // logged in. Otherwise a null profile counts as logged out and gets the
                    // register and log-in buttons.
                    !Feature.PROFILE.isEnabled() -> listOf()
                    profile == null -> {
                        listOf(
                            SettingsItem.ButtonItem(
                                R.drawable.ic_profile,
                                SettingsButtonAction.REGISTER
                            ),
                            SettingsItem.ButtonItem(R.drawable.ic_login, SettingsButtonAction.LOG_IN),
                        )
                    }
                    else -> {
                        listOf(
                            SettingsItem.ButtonItem(
                                R.drawable.ic_profile,
                                SettingsButtonAction.EDIT_PROFILE
                            ),
                            SettingsItem.ButtonItem(R.drawable.ic_logout, SettingsButtonAction.LOG_OUT)
                        )
                    }
                }

                addAll(userItems)

                // Preferences

                val preferences = buildList<SettingsItem> {
                    add(SettingsItem.HeaderItem(R.string.settings_preferences))
                    add(SettingsItem.ButtonItem(R.drawable.ic_phone, SettingsButtonAction.APPEARANCE))
                    add(
                        SettingsItem.ButtonItem(
                            R.drawable.ic_units,
                            SettingsButtonAction.UNITS
                        )
                    )
                    // The newsletter switch needs both a selected event and a profile. A profile
                    // without settings shows it as off.
                    if (hasSelectedEvent && profile != null) {
                        val newsletterState = profile.settings?.newsletter ?: false

                        add(
                            SettingsItem.GpsSwitchItem(
                                R.drawable.ic_newsletter,
                                newsletterState,
                                SettingsSwitchAction.NEWSLETTER
                            )
                        )
                    }
                }

                addAll(preferences)


                // Notifications

                val notificationSettings = when {
                    !hasSelectedEvent -> {
                        listOf()
                    }
                    else -> {
                        // The profile's settings win over the event's stored settings. The event's
                        // copy applies only when the profile or its settings are null, and if both
                        // are missing the general switch shows as off.
                        val eventSettings = profile?.settings ?: settingsEvent?.settings

                        buildList<SettingsItem> {
                            add(SettingsItem.HeaderItem(R.string.settings_notifications))

                            val notificationState = eventSettings?.notifications ?: false

                            add(
                                SettingsItem.SwitchItem2(
                                    R.drawable.ic_bell_padded,
                                    "general",
                                    notificationState,
                                    SettingsSwitchAction.GENERAL_UPDATES
                                )
                            )

                            // The builder receives this section's list and the same settings, so
                            // any rows it adds come after the general-updates switch and before
                            // the privacy header.
                            Feature.LIVE_TRACKING.applyIfEnabled(LiveTrackingItemBuilder(this, eventSettings))
                        }
                    }
                }

                addAll(notificationSettings)

                // Privacy

                val privacySettings = buildList<SettingsItem> {
                    add(SettingsItem.HeaderItem(R.string.settings_privacy))

                    // Without a profile the privacy section holds only its header and the policy
                    // button. The GPS row also needs a selected event.
                    if (profile != null) {
                        val privateAccount = profile.private

                        add(
                            SettingsItem.GpsSwitchItem(
                                R.drawable.ic_private_eye,
                                privateAccount,
                                SettingsSwitchAction.PRIVATE_ACCOUNT
                            )
                        )

                        if (hasSelectedEvent) {
                            Feature.GPS_TRACKING.applyIfEnabled(GpsItemBuilder(this, profile))
                        }
                    }

                    // The privacy-policy button is added whether or not a profile exists.
                    add(
                        SettingsItem.ButtonItem(
                            R.drawable.ic_information,
                            SettingsButtonAction.PRIVACY_POLICY
                        )
                    )
                }

                addAll(privacySettings)

                // Development settings

                addAll(
                    when {
                        // Development rows depend only on DevelopmentFlags.ENABLED, not on the
                        // profile or the event.
                        DevelopmentFlags.ENABLED -> {
                            listOf(
                                SettingsItem.HeaderItem(R.string.settings_development),
                                SettingsItem.ButtonItem(R.drawable.ic_plus_small, SettingsButtonAction.FEATURES),
                            )
                        }
                        else -> emptyList()
                    }
                )

                // About

                addAll(
                    listOf(
                        SettingsItem.HeaderItem(R.string.settings_about_this_app),
                        SettingsItem.ButtonItem(null, SettingsButtonAction.FEEDBACK),
                        SettingsItem.ButtonItem(null, SettingsButtonAction.TERMS_OF_USE),
                        SettingsItem.ButtonItem(null, SettingsButtonAction.ABOUT),
                    )
                )
            }

        }.debounce(viewModelScope, 200L)

    /**
     * Progress State
     */
    private val showProgressState = MutableLiveData<Boolean>()

    /**
     * Exposed for the UI
     */
    val progressState = showProgressState

    /**
     * Hide the progress indicator
     */
    fun hideProgress() = showProgressState.setValue(false)

    /**
     * Show the progress indicator
     */
    fun showProgress() = showProgressState.setValue(true)

    /**
     * Re-emits the current profile and settings when the result holds no data
     */
    fun <T : Any> refreshOnResult(data: Resource<T>) {
        // Writing a LiveData's own value back makes it dispatch again even though the value is
        // unchanged. This lets the items list be built again from the current profile and settings
        // when the result carried no data.
        if (data.extractData() == null) {
            profile.value = profile.value
            settings.value = settings.value
        }
    }

    /**
     * eventsLiveData below is the same instance under a second name.
     */
    val events = SingleLiveEvent<Boolean>()

    val eventsLiveData = events

    /** One-off events for the screen: navigation, permission requests, a reset event. */
    val eventFlow = SingleLiveEvent<SettingsEvent>()

    /**
     * Inside this class this nested type shadows the imported app.model.SettingsEvent.
     */
    sealed class SettingsEvent {
        object EventResetComplete : SettingsEvent()
        object NavigateToTypeSelect : SettingsEvent()
        object NavigateToEventRoot : SettingsEvent()
        object NavigateToEditAuth : SettingsEvent()
        object NavigateToWelcome : SettingsEvent()
        object NavigateToNotificationPermissions : SettingsEvent()
        object NavigateToLocationPermissions : SettingsEvent()
        // The only event that carries data: the athlete id as a Long, compared by value because
        // this is a data class.
        data class NavigateToAthleteSettings(val athlete: Long) : SettingsEvent()
    }

    /** Notifications were allowed: the switches are shown again with the channels' new state. */
    fun validateNotificationAuthorizationStatus() {
        // The same re-emit as in refreshOnResult, but without any condition.
        profile.value = profile.value
        settings.value = settings.value
    }

    /** The answer to the location permission asked for the GPS switch: GPS use follows it. */
    fun validateLocationAuthorizationStatus(granted: Boolean) {
        // The update runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch { updateGpsEnabled(granted) }
    }
}
