package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.RankingFilter

/** Room DAO for the `ranking_filter` table (implementation: [RankingFilterDao_Impl]). */
interface RankingFilterDao {
    fun observeByRankingId(rankingId: Long): LiveData<RankingFilter?>

    suspend fun insert(rankingFilter: RankingFilter)

    suspend fun findByRankingId(rankingId: Long): RankingFilter?
}
