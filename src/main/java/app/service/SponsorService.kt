/*
 * Fetches an event's sponsors, already grouped into SponsorCategory entries, as one list.
 */
package app.service

import nu.veldezo.event_core.data.model.SponsorCategory
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface SponsorService {

    @GET("events/{eventId}/sponsors")
    suspend fun getSponsors(@Path("eventId") eventId: Long): List<SponsorCategory>
}
