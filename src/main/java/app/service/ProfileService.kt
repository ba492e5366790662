/*
 * Calls for the user's profile on the global path, several with a twin under events/{eventId}:
 * read, create, patch, delete, activity, events, start number and avatar.
 */
package app.service

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Profile
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's profile, globally or for one event.
 */
@JvmSuppressWildcards
interface ProfileService {

    @GET("profile")
    suspend fun getProfile(): Profile

    @GET("events/{eventId}/profile")
    suspend fun getProfileForEvent(@Path("eventId") eventId: Long): Profile

    /**
     * POST creates the profile and PATCH changes it; both take a free-form map and answer the
     * resulting profile.
     */
    @POST("profile")
    suspend fun createProfile(@Body data: Map<String, Any?>): Profile

    /**
     * Here the body comes first and the event id second, the reverse of the read calls.
     */
    @POST("events/{eventId}/profile")
    suspend fun createProfileForEvent(@Body data: Map<String, Any?>, @Path("eventId") eventId: Long): Profile

    @PATCH("profile")
    suspend fun updateProfile(@Body data: Map<String, Any?>): Profile

    @PATCH("events/{eventId}/profile")
    suspend fun updateProfileForEvent(@Body data: Map<String, Any?>, @Path("eventId") eventId: Long): Profile

    /**
     * The Unit return means the response body is not read; a failure status still throws.
     */
    @DELETE("profile")
    suspend fun deleteProfile()

    @GET("events/{eventId}/profile/activity")
    suspend fun getActivity(@Path("eventId") eventId: Long): List<ListUpdate>

    @GET("profile/events")
    suspend fun getEvents(): List<Event>

    /**
     * Removes the start number's link for one event and answers the profile as it is afterwards.
     */
    @DELETE("events/{eventId}/profile/start-number")
    suspend fun unlinkStartNumber(@Path("eventId") eventId: Long): Profile

    /** The image bytes are the body as they are (Content-Type image/ *). */
    @POST("profile/avatar")
    suspend fun uploadAvatar(@Body image: RequestBody): Profile

    @POST("events/{eventId}/profile/avatar")
    suspend fun uploadAvatar(@Body image: RequestBody, @Path("eventId") eventId: Long): Profile
}
