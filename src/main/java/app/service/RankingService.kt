package app.service

import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingPagedCollection
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface RankingService {

    /** The rankings (result lists) of one race. */
    @GET("events/{eventId}/races/{raceId}/rankings")
    suspend fun getRankings(@Path("raceId") raceId: Long, @Path("eventId") eventId: Long): List<Ranking>

    /**
     * One page of the results of a ranking. Each entry of [filters] becomes a query parameter;
     * Retrofit rejects null values in a @QueryMap, so callers must leave them out.
     */
    @GET("events/{eventId}/rankings/{rankingId}/results")
    suspend fun getRankings(
        @Path("eventId") eventId: Long,
        @Path("rankingId") rankingId: Long,
        @Query("query") query: String?,
        @QueryMap filters: Map<String, String?>,
    ): RankingPagedCollection

    @GET
    suspend fun getResults(@Url url: String): RankingPagedCollection
}
