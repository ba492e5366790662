package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.EventsOverview

/** Room DAO for the `events_overview` table (implementation: [EventsOverviewDao_Impl]). */
interface EventsOverviewDao {
    suspend fun insert(eventsOverview: EventsOverview)

    fun observeOverview(): LiveData<EventsOverview?>
}
