package app.service

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.ExploreObject
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Events of the tracking API (base URL AppConfigBridge.apiBaseUrl). Paths: /work/tools/API-PATHS.md.
 */
@JvmSuppressWildcards
interface EventService {

    @GET("events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: Long): Event

    @GET("events/{eventId}")
    suspend fun getEventById(@Path("eventId") eventId: Long): Event

    @GET("events/slug/{slug}")
    suspend fun getEventBySlug(@Path("slug") slug: Long): Event

    /** [filter] is the Base64 (NO_WRAP) of the filter JSON; null leaves the parameter out. */
    @GET("events")
    suspend fun getEvents(@Query("filter") filter: String?): PagedCollection<Event>

    @GET("events")
    suspend fun getEvents(): PagedCollection<Event>

    @GET("events")
    suspend fun getPagedEvents(@Query("limit") limit: Int): PagedCollection<Event>

    /** Follows a next/previous link of a page as it is. */
    @GET
    suspend fun getEventsByUrl(@Url url: String): PagedCollection<Event>

    @GET("events/search")
    suspend fun getEventsForQuery(@Query("query") query: String): List<Event>

    @GET("events/overview")
    suspend fun getOverview(): EventsOverview

    @GET("events/favorites")
    suspend fun getFavorites(): PagedCollection<Event>

    @GET
    suspend fun getFavorites(@Url url: String): PagedCollection<Event>

    /** Marks the event as one of the caller's favourites (its saved events); answers the event. */
    @POST("events/{eventId}/favorite")
    suspend fun addFavorite(@Path("eventId") eventId: Long): Event

    @DELETE("events/{eventId}/favorite")
    suspend fun removeFavorite(@Path("eventId") eventId: Long): Event

    @GET("events/{eventId}/explore")
    suspend fun getExplore(@Path("eventId") eventId: Long): ExploreObject

    @GET("events/{eventId}/featured")
    suspend fun getLatestFeatured(@Path("eventId") eventId: Long): List<Participant>
}
