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
import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import nu.veldezo.shared.data.network.Resource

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
                EventsCacheEntry(it, 1, 0)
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
                EventsCacheEntry(it, 1, 0)
            )
        }
    }

    suspend fun removeFromFavorites(event: Event) {
        (favouriteEventsCacheDao.loadFirst()?.events?.toMutableList() ?: mutableListOf()).apply {
            // Drops every cached favourite with this id, so duplicates are removed too.
            removeIf { it.id == event.id }
        }.let {
            favouriteEventsCacheDao.insert(
                EventsCacheEntry(it, 1, 0)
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

    /** The event id the timeline was opened for (EventManager's selection when it started). */
    var currentEventId: Long = -1L
        private set

    fun setSelectedEventId(eventId: Long) {
        currentEventId = eventId
    }

    /** The stored event, updated whenever it is cached again. */
    @Suppress("UNCHECKED_CAST")
    fun getEvent(eventId: Long): LiveData<Event> = eventDao.observeById(eventId) as LiveData<Event>

    suspend fun getEventById(eventId: Long): Event? = eventDao.getById(eventId)

    suspend fun retrieveEvent(eventId: Long): Resource<Event> = apiCall { retrieve(eventId) }

    /** Fetches the event and caches it; null when the request fails. */
    suspend fun fetchEvent(eventId: Long): Event? = apiCall { retrieve(eventId) }.data

    suspend fun cacheEventById(eventId: Long): Resource<Event> = apiCall {
        eventService.getEventById(eventId).also { eventDao.insert(it) }
    }

    suspend fun retrieveWithApplicationContinuation(eventId: Long): Event = retrieveWithApplication(eventId)

    /** Drops the stored copy of an event that is no longer selected (it was not found). */
    suspend fun clearEventSelection(eventId: Long) {
        eventDao.deleteById(eventId)
    }

    suspend fun retrieveAllLimit(limit: Int): Resource<PagedCollection<Event>> =
        apiCall { eventRetrieveAllLimitCoroutine(limit) }

    suspend fun retrieveEventsOverview(): Resource<EventsOverview> = apiCall { retrieveOverview() }

    suspend fun cacheEventsOverview(): Resource<EventsOverview> = apiCall { retrieveOverview() }

    /** The first page of events for a filter (null: all events); an empty page when the call fails. */
    suspend fun getEvents(filter: EventFilter?): PagedCollection<Event> =
        retrieveAllWithFilter(filter).data ?: PagedCollection()

    /** The page behind a pagination "next" link; an empty page when the call fails. */
    suspend fun getEventsPage(url: String): PagedCollection<Event> =
        apiCall { retrieveWithUrl(url) }.data ?: PagedCollection()

    /** Text search (events/search): the matching events as one page, cached. */
    suspend fun query(query: String): PagedCollection<Event> =
        PagedCollection(eventsQueryCoroutine(query).toList()).also { cacheEvents(it.items) }

    suspend fun search(query: String): Resource<PagedCollection<Event>> = apiCall { query(query) }

    /** Favourites are kept by the server; the stored event and the favourites cache follow its answer. */
    suspend fun toggleFavourite(event: Event): Resource<Event> = setFavourite(event, !event.isFavourite)

    suspend fun setFavourite(event: Event, favourite: Boolean): Resource<Event> = apiCall {
        val answer = if (favourite) {
            eventService.addFavorite(event.id)
            addFavoriteEvent(event.id)
        } else {
            eventService.removeFavorite(event.id).also {
                eventDao.insert(it)
                removeFromFavorites(it)
            }
        }
        // The stored overview (which the overview shows) is fetched again, hearts as the server has them.
        retrieveOverview()
        answer
    }

    suspend fun refreshFavouriteEvents(): Resource<PagedCollection<Event>> = apiCall { favoritesCoroutine() }

    /** Loads the next page of favourites when the pagination has a next link; null otherwise. */
    suspend fun loadMoreFavouriteEvents(pagination: Pagination?): Resource<PagedCollection<Event>>? {
        val next = pagination?.links?.next ?: return null
        return apiCall { retrieveFavoritesWithUrl(next) }
    }
}
