/*
 * Reloads the profile under a progress indicator and publishes a Boolean to events.
 */
package app.callback.settings

import app.event.EventManager
import app.extensions.dataOrNull
import app.profile.ProfileState
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.retrieveProfile(onComplete: (() -> Unit)?) {
    showProgress()
    profileRepository.retrieve().dataOrNull()?.let {
        // With an event selected, true means the profile has no event id; otherwise it is true
        // only for an updated profile.
        events.value = if (EventManager.hasSelectedEvent()) it.profile.eventSettings?.eventId == null else when (it) {
            is ProfileState.ProfileLoaded -> false
            is ProfileState.ProfileUpdated -> true
        }
        // Runs only when retrieval produced data.
        onComplete?.invoke()
    }
    hideProgress()
}
