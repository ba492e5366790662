package app.database

import androidx.lifecycle.LiveData
import java.time.Duration
import nu.veldezo.event_core.data.model.LivePassing

/**
 * Room DAO for the `live_passing` table: the last passings of the followed participants
 * (implementation: [GpsTrackingDao_Impl]).
 */
interface GpsTrackingDao {
    suspend fun deleteAll()

    suspend fun insertAll(livePassings: List<LivePassing>)

    /** Deletes the passings of [raceId] whose delayed_time is [delay] (a null delay matches NULL). */
    suspend fun delete(raceId: Long, delay: Duration?)

    fun observeLastPassing(raceId: Long): LiveData<List<LivePassing>>
}
