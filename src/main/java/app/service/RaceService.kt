/*
 * Fetches an event's races, one race, or a race's points of interest.
 */
package app.service

import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface RaceService {

    /**
     * A plain list without extras; getRacesWithRoute calls the same path with include.
     */
    @GET("events/{eventId}/races")
    suspend fun getRaces(@Path("eventId") eventId: Long): List<Race>

    /** [include] names what each race carries along, e.g. "route" or "route,timelines". */
    @GET("events/{eventId}/races")
    suspend fun getRacesWithRoute(@Path("eventId") eventId: Long, @Query("include") include: String): List<Race>

    /**
     * The race id comes first and the event id second, although the URL nests the race under the
     * event.
     */
    @GET("events/{eventId}/races/{raceId}")
    suspend fun getRace(@Path("raceId") raceId: Long, @Path("eventId") eventId: Long): Race

    @GET("events/{eventId}/races/{raceId}/pois")
    suspend fun getPois(@Path("raceId") raceId: Long, @Path("eventId") eventId: Long): List<Poi>
}
