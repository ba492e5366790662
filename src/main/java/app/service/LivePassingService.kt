/*
 * Fetches the live passings of one event as a single list, with no paging or filter.
 */
package app.service

import nu.veldezo.event_core.data.model.LivePassing
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface LivePassingService {

    @GET("events/{eventId}/live-passings")
    suspend fun getLivePassings(@Path("eventId") eventId: Long): List<LivePassing>
}
