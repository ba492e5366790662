package app.database

import entity.RankingCacheEntry

/** Room DAO for the `rankings_cache` table (implementation: the class [RankingsDao]). */
interface RankingsCacheDao {
    suspend fun deleteAll()

    suspend fun insert(rankingCacheEntry: RankingCacheEntry)

    suspend fun findRanking(rankingId: Long, eventId: Long): RankingCacheEntry?
}
