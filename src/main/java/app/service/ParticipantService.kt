/*
 * Retrofit calls for participants: lookups, searches and pages, splits and stats, following, and
 * the GPS session from enable through start, pause, resume and stop. Ids are bound by @Path name,
 * so in every call with both ids the participant id comes first even though the URL nests it under
 * the event.
 */
package app.service

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Participants of an event, following and the GPS session calls. Also known as ParticipantApi.
 */
@JvmSuppressWildcards
interface ParticipantService {

    /**
     * A missing participant or any other non-2xx answer is thrown from this suspend call as a
     * Retrofit HttpException.
     */
    @GET("events/{eventId}/participants/{participantId}")
    suspend fun getParticipant(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
    ): Participant

    /**
     * A null max drops that parameter, so (5, "ann", null) requests
     * events/5/participants?query=ann.
     */
    @GET("events/{eventId}/participants")
    suspend fun getParticipants(
        @Path("eventId") eventId: Long,
        @Query("query") query: String,
        @Query("max") max: Long?,
    ): PagedCollection<Participant>

    /** Page [page] (from 1) of the event's participants, of one race when [raceId] is given. */
    @GET("events/{eventId}/participants")
    suspend fun getParticipantsPage(
        @Path("eventId") eventId: Long,
        @Query("race_id") raceId: Long?,
        @Query("page") page: Int,
    ): PagedCollection<Participant>

    /**
     * Follows a page link from a PagedCollection as given; an absolute URL replaces the base URL.
     */
    @GET
    suspend fun getParticipantsWithUrl(@Url url: String): PagedCollection<Participant>

    /**
     * Splits come back as LivePassing records, not as a separate split type.
     */
    @GET("events/{eventId}/participants/{participantId}/splits")
    suspend fun getSplits(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
    ): List<LivePassing>

    @GET("events/{eventId}/participants/{participantId}/multisport-stats")
    suspend fun getMultiSportStats(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
    ): List<MultiSportStatsItem>

    /** Body {"pincode": ...}; the key is sent even when the value is null. */
    @POST("events/{eventId}/participants/{participantId}/follow")
    suspend fun followParticipant(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, String?>,
    ): Participant

    /**
     * The same path as follow, with DELETE, undoes the follow and answers the participant.
     */
    @DELETE("events/{eventId}/participants/{participantId}/follow")
    suspend fun unfollowParticipant(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
    ): Participant

    /** [include] "event" adds each participant's event; null leaves the parameter out. */
    @GET("races/{raceId}/following")
    suspend fun getFollowing(
        @Path("raceId") raceId: Long,
        @Query("include") include: String?,
    ): FollowingResponse

    /**
     * Lists follows across all races, with no race id and no include parameter.
     */
    @GET("following")
    suspend fun getFollowingAll(): FollowingResponse

    /**
     * The map is written as a JSON object of booleans; the caller chooses the keys.
     */
    @POST("events/{eventId}/participants/{participantId}/gps-enabled")
    suspend fun sendGpsEnabled(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, Boolean>,
    ): Participant

    /** Body {passing_time, reset, gunshot}. */
    @POST("events/{eventId}/participants/{participantId}/gps/start")
    suspend fun sendGpsStart(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, Any>,
    ): Participant

    /**
     * Pause, resume and stop all take a map of ZonedDateTime values, so the converter needs an
     * adapter for that type to write the body.
     */
    @POST("events/{eventId}/participants/{participantId}/gps/pause")
    suspend fun sendGpsPauses(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, ZonedDateTime>,
    ): Participant

    @POST("events/{eventId}/participants/{participantId}/gps/resume")
    suspend fun resumeGps(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, ZonedDateTime>,
    ): Participant

    /**
     * Ends the GPS session; like pause and resume, it answers the participant.
     */
    @POST("events/{eventId}/participants/{participantId}/gps/stop")
    suspend fun stopGps(
        @Path("participantId") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body data: Map<String, ZonedDateTime>,
    ): Participant
}
