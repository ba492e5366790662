/*
 * Uploads image bytes as the avatar, per selected event if one is set, then saves and returns the
 * profile.
 */
package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.Profile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun ProfileRepository.updateAvatar(imageBytes: ByteArray): Profile {
    // A null media type from parsing means the body carries no content type.
    val mediaType = "image/*".toMediaTypeOrNull()
    val requestFile = imageBytes.toRequestBody(mediaType)

    val profile = if (EventManager.hasSelectedEvent) {
        profileService.uploadAvatar(requestFile, EventManager.selectedEventId)
    } else {
        profileService.uploadAvatar(requestFile)
    }

    // Save profile
    save(profile, authenticated = true)

    return profile
}
