package app.database

import androidx.lifecycle.LiveData
import app.model.EventFilter

/** Room DAO for the `event_filter` table (implementation: [EventFilterDaoImpl]). */
interface EventFilterDao {
    fun getEventFilter(): LiveData<EventFilter?>

    suspend fun insert(filter: EventFilter)
}
