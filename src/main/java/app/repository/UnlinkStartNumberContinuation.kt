/*
 * Unlinks the start number for the selected event, saves the returned profile as authenticated,
 * and returns it.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.Profile

internal suspend fun ProfileRepository.unlinkStartNumber(): Profile {
    val profile = profileService.unlinkStartNumber(eventId = EventManager.selectedEventId)

    // Save profile
    save(profile, authenticated = true)

    return profile
}
