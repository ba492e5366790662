/*
 * Fetches the contact details of one event, answered as a single ContactInfo object.
 */
package app.service

import nu.veldezo.event_core.data.model.ContactInfo
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface ContactService {

    @GET("events/{eventId}/contact")
    suspend fun getContactInfo(@Path("eventId") eventId: Long): ContactInfo
}
