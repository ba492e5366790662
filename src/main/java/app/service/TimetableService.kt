/*
 * Fetches a race's timetable entries; the race id comes first and the event id second.
 */
package app.service

import nu.veldezo.event_core.data.model.TimetableItem
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface TimetableService {

    @GET("events/{eventId}/races/{raceId}/timetable")
    suspend fun getTimetable(@Path("raceId") raceId: Long, @Path("eventId") eventId: Long): List<TimetableItem>
}
