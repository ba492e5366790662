package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Timeline

/** Room DAO for the `timeline` table (implementation: [TimelineDaoImpl]). */
interface TimelineDao {
    suspend fun deleteAll()

    suspend fun insert(timeline: Timeline)

    fun observeTimeline(): LiveData<Timeline?>
}
