/*
 * Returns events fetched from the profile service, with no caching step.
 */
package app.repository

internal suspend fun ProfileRepository.retrieveEvents() =
    profileService.getEvents()
