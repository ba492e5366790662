/*
 * Posts the anonymous notification switches of an event, or replaces its settings with PUT.
 */
package app.service

import nu.veldezo.event_core.data.model.EventSettings
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Notification settings of a user without profile. Also known as SettingsApi.
 */
@JvmSuppressWildcards
interface SettingsService {

    /**
     * The body is a map of named switches, and the answer is the resulting EventSettings.
     */
    @POST("events/{eventId}/settings/anonymous")
    suspend fun postAnonymousSettings(@Body settings: Map<String, Boolean>, @Path("eventId") eventId: Long): EventSettings

    /**
     * PUT sends the whole EventSettings object, not only the changed fields.
     */
    @PUT("events/{eventId}/settings")
    suspend fun updateSettings(@Body settings: EventSettings, @Path("eventId") eventId: Long): EventSettings
}
