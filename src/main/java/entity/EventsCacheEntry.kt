package entity

import nu.veldezo.event_core.data.model.Event

/**
 * The cached favourite events (table favourite_events_cache, one row with id 1). The constructor
 * order is the one FavouriteEventsQuery uses; the Java DAO reads the properties as fields.
 */
data class EventsCacheEntry @JvmOverloads constructor(
    @JvmField val events: List<Event>?,
    @JvmField val id: Int = 1,
    /** The favourites page the entry was last extended with (0: the first); not stored in the table. */
    @JvmField val page: Int = 0,
)
