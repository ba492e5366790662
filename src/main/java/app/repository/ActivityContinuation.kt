/*
 * Fetches the selected event's activity directly from the profile service.
 */
package app.repository

import app.event.EventManager

suspend fun ProfileRepository.retrieveActivity() =
    profileService.getActivity(EventManager.selectedEventId)
