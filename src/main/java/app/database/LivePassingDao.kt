package app.database

import androidx.lifecycle.LiveData
import entity.ParticipantStatsCache

/** Room DAO for the `participant_multisport_stats` table (implementation: [ParticipantStatsDao]). */
interface LivePassingDao {
    fun getStats(participantId: Long): LiveData<ParticipantStatsCache?>

    suspend fun insert(participantStatsCache: ParticipantStatsCache)
}
