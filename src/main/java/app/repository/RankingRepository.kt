package app.repository

import app.database.RankingsCacheDao
import app.database.ParticipantDao
import app.database.RankingFilterDao
import app.database.RaceRankingDao
import app.event.EventManager
import app.extensions.apiCall
import entity.RankingCacheEntry
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RankingPagedCollection
import app.service.RankingService
import nu.veldezo.shared.data.network.Resource

/**
 * This class is responsible for requesting and caching ranking results.
 *
 * @property rankingService binds to getResults
 * @property rankingsDao binds to rankingsDao which holds cached ranking data
 * @property rankingsCacheDao binds to rankingsCacheDao which holds cached ranking data
 * @property rankingFilterDao binds to rankingFilterDao which holds cached data for ranking filters
 * @property participantDao binds to participantDao which holds a cached version of the participants
 */
class RankingRepository(
    val rankingService: RankingService,
    val rankingsDao: RaceRankingDao,
    val rankingsCacheDao: RankingsCacheDao,
    val rankingFilterDao: RankingFilterDao,
    val participantDao: ParticipantDao,
) {

    /**
     * Clears all ranking cache
     */
    suspend fun clearCache() {
        // Only these two DAOs are cleared; participants saved by retrieveResultsWithUrl stay in
        // participantDao.
        rankingsDao.clear()
        rankingsCacheDao.deleteAll()
    }

    /**
     * Retrieve and save ranking results for ranking filter based on url
     *
     * @param url string to where the URL is located
     * @return resource of type RankingPagedCollection, to check if requests ok etc.
     */
    suspend fun retrieveResultsWithUrl(url: String): Resource<RankingPagedCollection> {
        return apiCall {
            // Participants are written only after getResults returns, so a failed request leaves
            // participantDao unchanged.
            val collection = rankingService.getResults(url)
            val participants = collection.items
            participantDao.saveAll(participants)
            // The collection is returned as fetched; its ranking entries are not stored in
            // rankingsDao here.
            collection
        }
    }

    /**
     * Caches the full rankings response and its participants before returning it; the lambda's
     * last expression is the result.
     */
    suspend fun retrieveResults(eventId: Long, eventDistanceId: Long, query: Map<String, String?>) = apiCall {
        val result = rankingService.getRankings(eventId, eventDistanceId, null, query)

        rankingsCacheDao.insert(
            RankingCacheEntry(
                eventId = eventId,
                rankingId = eventDistanceId,
                rankings = result
            )
        )

        participantDao.saveAll(result.items)
        result
    }

    /** The rankings of a race (stored, replacing the race's stored rankings). */
    suspend fun retrieveRankings(raceId: Long): List<Ranking> = retrieveRankingsCoroutine(this, raceId)

    /** The stored filter of a ranking, if the user set one. */
    suspend fun getRankingFilter(rankingId: Long): RankingFilter? = rankingFilterDao.findByRankingId(rankingId)

    /**
     * The first page of the results of the ranking [rankingId] of the race [raceId] at the selected
     * event, filtered by [params] (cached per ranking, with its participants). The server knows the
     * race from the ranking and marks the user's own participant in "meta".
     */
    suspend fun retrieveRankingResults(
        raceId: Long,
        rankingId: Long,
        params: Map<String, String>,
    ): RankingPagedCollection =
        rankingService.getRankings(EventManager.selectedEventId, rankingId, null, params).also { result ->
            rankingsCacheDao.insert(
                RankingCacheEntry(eventId = EventManager.selectedEventId, rankingId = rankingId, rankings = result)
            )
            participantDao.saveAll(result.items)
        }

    /**
     * A search in the results of the ranking [rankingId] of the race [raceId] (query and the
     * ranking's filter parameters) at the selected event.
     */
    suspend fun getRankingResults(
        raceId: Long,
        rankingId: Long,
        query: String?,
        filters: Map<String, String>,
    ): Resource<RankingPagedCollection> = retrieveResultsForQuery(EventManager.selectedEventId, rankingId, query, filters)

    suspend fun retrieveResultsForQuery(
        eventId: Long,
        eventDistanceId: Long,
        query: String?,
        filters: Map<String, String>
    ) = apiCall {
        // Search results are not written to the rankings cache; only their participants are
        // stored.
        val result = rankingService.getRankings(eventId, eventDistanceId, query, filters)

        participantDao.saveAll(result.items)
        result
    }
}
