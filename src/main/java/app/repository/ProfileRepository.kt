/*
 * Connects the profile API to the local profile, participant and settings stores. Reads come
 * straight from the DAO, while each network operation runs inside apiCall and comes back as a
 * Resource. Most calls pick the global or the event-scoped endpoint from
 * EventManager.hasSelectedEvent. Every successful update goes through save, which stores the
 * profile and its participant, so observers of observeProfile see the new state. When retrieve
 * gets a 403, it drops the stored profile and creates a new one with the saved unique identifier.
 */
package app.repository

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.database.AnonymousSettingsDao
import app.database.ParticipantDao
import app.database.ProfileDao
import app.event.EventManager
import app.extensions.apiCall
import app.service.ProfileService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.profile.ProfileState
import nu.veldezo.shared.data.network.Resource
import app.util.DbUtil
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole

class ProfileRepository(
    val profileService: ProfileService,
    val profileDao: ProfileDao,
    val participantDao: ParticipantDao,
    val settingsDao: AnonymousSettingsDao
) {

    fun observeProfile(): LiveData<Profile?> = profileDao.observeProfile()

    suspend fun getProfile(): Profile? = profileDao.getProfile()

    /**
     * Retrieve the profile
     * @return The [ProfileState] of the retrieved [Profile]
     */
    suspend fun retrieve(): Resource<ProfileState> {
        // The block's result or failure comes back as a Resource, and the error code of that
        // Resource is checked below.
        val response = apiCall {
            val profile = if (!EventManager.hasSelectedEvent) {
                profileService.getProfile()
            } else {
                profileService.getProfileForEvent(EventManager.selectedEventId)
            }

            // Drop the stored unique identifier and the saved settings
            DbUtil.shouldBackupPreferences.edit { remove("unique_identifier") }
            // This clearing runs only after the fetch has returned, so a failed request leaves the
            // saved identifier and settings in place.
            settingsDao.clear()

            save(profile, authenticated = true)

            ProfileState.ProfileLoaded(profile)
        }

        // Because a 403 stops the block before the removal above, unique_identifier is still in
        // the preferences at this point and can be read back.
        if (response.error?.code == 403) {
            // Forbidden: clear the stored profile
            profileDao.deleteAll()

            // Retry with the stored unique identifier
            val uniqueIdentifier =
                DbUtil.shouldBackupPreferences.getString("unique_identifier", null)

            // This second Resource replaces the first response, so the caller never sees the 403
            // itself.
            return apiCall {
                // If no identifier was saved, the value is null and createProfile filters it out,
                // so the request goes out with an empty map.
                createProfile(mapOf("unique_identifier" to uniqueIdentifier))
            }
        }

        return response
    }

    /**
     * Creates the profile (with the event selected, for that event); null values are left out of
     * the request.
     */
    suspend fun createProfile(data: Map<String, Any?>): ProfileState =
        profileCreateCoroutine(buildMap { data.forEach { (key, value) -> if (value != null) put(key, value) } })

    /**
     * Store the given profile to the database
     */
    suspend fun save(profile: Profile, authenticated: Boolean) {
        profileDao.insert(profile)

        // The participant is stored only when authenticated is true and the profile has one. Every
        // caller in this class passes true.
        if (authenticated) profile.participant?.let { participantDao.save(it) }
    }

    /**
     * Same as save, under a second name.
     */
    suspend fun saveProfile(profile: Profile, authenticated: Boolean) = save(profile, authenticated)

    suspend fun deleteProfile(): Resource<Unit> = apiCall { profileDeleteCoroutine() }

    /** Drops the stored profile. */
    suspend fun clearCache() {
        profileDao.deleteAll()
    }

    /**
     * Location sharing maps onto the gps_enabled event setting.
     */
    suspend fun setLocationEnabled(enabled: Boolean): Resource<Profile> = updateGpsEnabled(enabled)

    /**
     * updateProfile does not drop null values, so a null role stays in the request data as a null
     * entry.
     */
    suspend fun updateRole(role: ProfileRole?): Resource<Profile> {
        return updateProfile(
            data = mapOf(
                "event_settings" to mapOf(
                    "role" to role
                )
            )
        )
    }

    suspend fun updateGpsEnabled(enabled: Boolean): Resource<Profile> {
        return updateProfile(
            data = mapOf(
                "event_settings" to mapOf(
                    "gps_enabled" to enabled
                )
            )
        )
    }

    suspend fun updatePrivacy(
        isPrivate: Boolean,
        pincode: String?,
    ): Resource<Profile> {
        return updateProfile(
            data = buildMap {
                put("is_private", isPrivate)
                // When pincode is null, the key is left out entirely rather than sent as null.
                // is_private is always sent.
                pincode?.let { put("pincode", it) }
            }
        )
    }

    suspend fun updateNewsletter(newsletter: Boolean): Resource<Profile> {
        return updateProfile(
            data = mapOf(
                "event_settings" to mapOf(
                    "newsletter" to newsletter
                )
            )
        )
    }

    /**
     * Only the general and live-tracking notification flags of EventSettings are sent.
     */
    suspend fun updateEventSettings(settings: EventSettings): Resource<Profile> {
        return updateProfile(
            data = mapOf(
                "event_settings" to mapOf(
                    "general_updates" to settings.generalNotifications,
                    "live_tracking_updates" to settings.liveTrackingNotifications,
                )
            )
        )
    }

    /**
     * The returned profile is saved before it is returned, so the local store matches the server
     * response.
     */
    suspend fun updateProfile(data: Map<String, Any?>): Resource<Profile> {
        return apiCall {
            val profile = if (!EventManager.hasSelectedEvent) {
                profileService.updateProfile(data)
            } else {
                profileService.updateProfileForEvent(data, EventManager.selectedEventId)
            }
            save(profile, authenticated = true)
            profile
        }
    }

    /** The events of the profile (global profile). */
    suspend fun retrieveEvents(): Resource<List<Event>> = apiCall { profileService.getEvents() }

    /** The profile's activity at the selected event: the updates about its linked participant. */
    suspend fun retrieveActivity(): Resource<List<ListUpdate>> =
        apiCall { profileService.getActivity(EventManager.selectedEventId) }

    /** Unlinks the start number at the selected event; the returned profile is stored. */
    suspend fun unlinkStartNumber(): Resource<Profile> = apiCall {
        // Unlike the other event calls, this one does not check hasSelectedEvent and always uses
        // selectedEventId.
        profileService.unlinkStartNumber(EventManager.selectedEventId).also { save(it, authenticated = true) }
    }

    /** Uploads [image] (JPEG bytes) as the profile's avatar; the returned profile is stored. */
    suspend fun updateAvatar(image: ByteArray): Resource<Profile> = apiCall {
        // The whole byte array becomes the request body, labelled image/jpeg.
        val body = image.toRequestBody("image/jpeg".toMediaType())
        val profile = if (!EventManager.hasSelectedEvent) {
            profileService.uploadAvatar(body)
        } else {
            profileService.uploadAvatar(body, EventManager.selectedEventId)
        }
        save(profile, authenticated = true)
        profile
    }
}
