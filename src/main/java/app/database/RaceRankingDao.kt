package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Ranking

/** Room DAO for the `ranking` table, the rankings of the races (implementation: [RaceRankingDao_Impl]). */
interface RaceRankingDao {
    suspend fun clear()

    /** The stored rankings of a race, in id order. */
    suspend fun getRankings(raceId: Long): List<Ranking>

    fun observeUsableRanking(rankingId: Long): LiveData<Ranking?>

    /** Deletes the rankings of the race [raceId]. */
    suspend fun deleteByEvent(raceId: Long)

    suspend fun insertAll(rankings: List<Ranking>)
}
