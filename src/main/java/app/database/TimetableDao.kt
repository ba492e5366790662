package app.database

import androidx.lifecycle.LiveData
import app.model.Timetable

/** Room DAO for the `timetable_cache` table (implementation: [TimetableDaoImpl]). */
interface TimetableDao {
    suspend fun insert(timetable: Timetable)

    fun observeByRaceId(raceId: Long): LiveData<Timetable?>
}
