package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Ranking

/** Room DAO for the `ranking` table, the rankings of the races (implementation: [RankingsDao2_Impl]). */
interface RankingsDao2 {
    suspend fun clear()

    /** The stored rankings of a race, in id order. */
    suspend fun getRankings(raceId: Long): List<Ranking>

    fun observeUsableRanking(rankingId: Long): LiveData<Ranking?>

    /** Deletes the rankings of the race [raceId]. */
    suspend fun deleteByEvent(raceId: Long)

    suspend fun insertAll(rankings: List<Ranking>)
}
