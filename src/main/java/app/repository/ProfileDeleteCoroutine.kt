/*
 * Deletes the profile through the service only; no local data is cleared here.
 */
package app.repository

suspend fun ProfileRepository.profileDeleteCoroutine() {
    profileService.deleteProfile()
}
