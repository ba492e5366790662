package entity

import nu.veldezo.event_core.data.model.RankingPagedCollection

/**
 * A cached ranking results page (table rankings_cache), keyed by event and ranking. The Java DAO
 * reads the properties as fields.
 */
data class RankingCacheEntry(
    @JvmField val eventId: Long,
    @JvmField val rankingId: Long,
    @JvmField val rankings: RankingPagedCollection?,
)
