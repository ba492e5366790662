package app.repository

import app.database.FavouriteRankingDao as FavouriteDao
import app.database.ParticipantDao
import app.event.EventManager
import app.extensions.apiCall
import entity.RankingCacheEntry
import app.network.RankingService

class RankingRepository(
    private val rankingService: RankingService,
    private val rankingsCacheDao: FavouriteDao,
    private val participantDao: ParticipantDao,
) {

    /**
     * Caches the full rankings response and its participants before returning it; the lambda's
     * last expression is the result.
     */
    suspend fun retrieveResults(eventId: Long, eventDistanceId: Long, query: Map<String, String?>) = apiCall {
        val result = rankingService.getRankings(eventId, eventDistanceId, null, query)

        rankingsCacheDao.insert(
            RankingCacheEntry(
                eventId = EventManager.selectedEventId,
                rankingId = eventDistanceId,
                rankings = result
            )
        )

        participantDao.insertAll(result.items)
        result
    }

    suspend fun retrieveResultsForQuery(
        eventId: Long,
        eventDistanceId: Long,
        query: String?,
        filters: Map<String, String>
    ) = apiCall {
        // Search results are not written to the rankings cache; only their participants are
        // stored.
        val result = rankingService.getRankings(eventId, eventDistanceId, query, filters)

        participantDao.insertAll(result.items)
        result
    }
}
