package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.PoiCache

/**
 * Room DAO for the `poi_cache` table, one row per race (implementation: [PoiCacheDao_Impl]).
 * Race ids are unique across events, so the rows are keyed by race only: the event id the
 * callers pass does not narrow the queries.
 */
interface PoiCacheDao {
    suspend fun clear()

    suspend fun insert(poiCache: PoiCache)

    fun observeCachedPois(raceId: Long, eventId: Long): LiveData<PoiCache>

    fun observePois(raceId: Long, eventId: Long): LiveData<PoiCache?>
}
