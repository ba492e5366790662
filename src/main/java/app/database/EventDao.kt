package app.database

import androidx.lifecycle.LiveData
import entity.EventUpdate
import entity.EventsCacheEntry
import nu.veldezo.event_core.data.model.Event

/** Room DAO for the `event` table (implementation: [EventDaoImpl]). */
interface EventDao {
    fun observeById(id: Long): LiveData<Event?>

    suspend fun getById(id: Long): Event?

    /** The favourite events (the server's, as cached in favourite_events_cache). */
    fun getFavouriteEvents(): LiveData<EventsCacheEntry?>

    suspend fun saveAll(events: List<Event>) {
        events.forEach { save(it) }
    }

    suspend fun update(eventUpdate: EventUpdate)

    suspend fun deleteById(id: Long)

    suspend fun insert(event: Event)

    suspend fun save(event: Event) {
        insert(event)
    }
}
