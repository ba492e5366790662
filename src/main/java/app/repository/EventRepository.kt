package app.repository

import android.util.Base64
import app.database.EventDao
import app.database.EventsOverviewDao
import app.database.FavouriteDao as FavouriteEventsCacheDao
import app.extensions.apiCall
import app.model.EventFilter
import entity.EventsCacheEntry
import app.service.EventService
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

class EventRepository(
    val eventService: EventService,
    val eventDao: EventDao,
    val eventsOverviewDao: EventsOverviewDao,
    val favouriteEventsCacheDao: FavouriteEventsCacheDao,
    private val moshi: Moshi,
) {
    /**
     * The upsert runs before returning, so a failed write throws even though the fetch succeeded.
     */
    suspend fun retrieve(eventId: Long): Event =
        eventService.getEvent(eventId).also { eventDao.save(it) }

    suspend fun retrieveAll(): PagedCollection<Event> =
        eventService.getEvents().also { cacheEvents(it.items) }

    /**
     * Not wrapped in apiCall, so a failed fetch propagates to the caller and nothing is stored.
     */
    suspend fun addFavoriteEvent(eventId: Long): Event {
        val event = eventService.getEventById(eventId)
        eventDao.insert(event)
        addToFavorites(event)
        return event
    }

    /**
     * Appends without de-duplication; a missing cache entry starts from an empty list.
     */
    suspend fun appendEventsToFavorites(eventsCacheEntry: List<Event>) {
        (favouriteEventsCacheDao.loadFirst()?.events?.toMutableList() ?: mutableListOf()).apply {
            addAll(eventsCacheEntry)
        }.let {
            favouriteEventsCacheDao.insert(
                EventsCacheEntry(it, 1)
            )
        }
    }

    suspend fun cacheEventBySlug(slug: Long): Event {
        return eventService.getEventBySlug(slug).apply {
            eventDao.insert(
                event = this
            )
            removeFromFavorites(this)
        }
    }

    /**
     * Repeated calls add the same event again, since no id check is made.
     */
    suspend fun addToFavorites(event: Event) {
        (favouriteEventsCacheDao.loadFirst()?.events?.toMutableList() ?: mutableListOf()).apply {
            add(event)
        }.let {
            favouriteEventsCacheDao.insert(
                EventsCacheEntry(it, 1)
            )
        }
    }

    suspend fun removeFromFavorites(event: Event) {
        (favouriteEventsCacheDao.loadFirst()?.events?.toMutableList() ?: mutableListOf()).apply {
            // Drops every cached favourite with this id, so duplicates are removed too.
            removeIf { it.id == event.id }
        }.let {
            favouriteEventsCacheDao.insert(
                EventsCacheEntry(it, 1)
            )
        }
    }

    // Filters are serialized to JSON up front and sent Base64-encoded
    suspend fun retrieveAllWithFilter(filters: EventFilter?) = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Any::class.java
    ).let { type ->
        filters?.let { it ->
            moshi.adapter<Map<String, Any?>>(type)
                .toJson(
                    mapOf(
                        "query" to it.query,
                        "sport" to it.sport,
                        "date" to it.date?.let { arrayListOf(it.start, it.end) },
                        "date_after" to it.dateAfter,
                        "country" to it.country,
                        "distance" to it.distance,
                        "state" to it.state,
                        "radius" to it.radius,
                        "sort_by" to it.sortBy,
                        "sort_desc" to it.sortDesc,
                    )
                )
        }
    }.let { json ->
        apiCall {
            // Null filters send a null parameter; otherwise the JSON is Base64-encoded with
            // NO_WRAP so no line breaks enter the request.
            eventService.getEvents(
                json?.toByteArray()?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
            ).also {
                // Only the returned events list is cached, and only after a successful response
                // inside apiCall.
                cacheEvents(it.items)
            }
        }
    }

    suspend fun cacheEvents(items: List<Event>) {
        eventDao.saveAll(items)
    }
}
