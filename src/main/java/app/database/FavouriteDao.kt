package app.database

import androidx.lifecycle.LiveData
import entity.EventsCacheEntry

/** Room DAO for the `favourite_events_cache` table (implementation: [FavouriteEventsDao]). */
interface FavouriteDao {
    fun getFavouriteEvents(): LiveData<EventsCacheEntry?>

    suspend fun insert(eventsCacheEntry: EventsCacheEntry)

    suspend fun loadFirst(): EventsCacheEntry?
}
