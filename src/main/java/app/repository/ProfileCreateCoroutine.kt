/*
 * Creates a profile, scoped to the selected event when one exists, then resets local backup and
 * settings state and saves the new profile as authenticated.
 */
package app.repository

import androidx.core.content.edit
import app.event.EventManager
import app.profile.ProfileState
import app.util.DbUtil

suspend fun ProfileRepository.profileCreateCoroutine(createProfile: Map<String, Any>): ProfileState.ProfileUpdated {
    // Without a selected event, the endpoint that takes no event ID is used.
    val profile = if (!EventManager.hasSelectedEvent) {
        profileService.createProfile(createProfile)
    } else {
        profileService.createProfileForEvent(createProfile, EventManager.selectedEventId)
    }

    // remove the unique identifier from the backup preferences
    DbUtil.shouldBackupPreferences.edit { remove("unique_identifier") }
    settingsDao.clear()

    save(profile, authenticated = true)

    return ProfileState.ProfileUpdated(profile)
}
