package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Race

/** Room DAO for the `race` table (implementation: [RaceDao_Impl]). */
interface RaceDao {
    fun observeAll(): LiveData<List<Race>>

    fun observeById(raceId: Long): LiveData<Race>

    suspend fun getAll(): List<Race>

    suspend fun getById(raceId: Long): Race?

    /** Replaces a stored race with the same id. */
    suspend fun insert(race: Race)

    /** Replaces stored races with the same ids. */
    suspend fun insertAll(races: List<Race>)

    suspend fun delete(race: Race): Int

    /** Deletes the races whose id is in [ids]. */
    suspend fun deleteByIds(ids: List<Long>)

    /** Stores the races, replacing stored rows with the same ids. */
    suspend fun insertRaces(races: List<Race>)

    /**
     * Stores the races in one transaction, replacing rows with the same ids; with [deleteOthers],
     * the stored races not among them are deleted first (DeleteRacesNotInCallable).
     */
    suspend fun replaceRaces(deleteOthers: Boolean, races: List<Race>)

    suspend fun clear()
}
