package app.repository

import androidx.lifecycle.LiveData

import app.database.EventFilterDao
import app.model.EventFilter
import nu.veldezo.event_core.data.model.Sport

/**
 * This repository is a middleman between event filter DAO and view models.
 *
 * @property eventFilterDao defines methods available for interacting with the event filter
 */
class EventFilterRepository(
    val eventFilterDao: EventFilterDao,
) {
    /** The filter being edited in the filter sheet; applyFilters stores it. */
    var pendingFilter: EventFilter = EventFilter()
        private set

    /** The sport picked in the sheet (its id or key); applyFilters narrows the filter to it. */
    var selectedSportId: Any? = null
        private set

    fun setSportId(sportId: Any?) {
        selectedSportId = sportId
        pendingFilter = pendingFilter.copy(sport = Sport.values().filter { it.key == sportId.toString() }.ifEmpty { null })
    }

    suspend fun resetFilters() {
        pendingFilter = EventFilter()
        selectedSportId = null
        eventFilterDao.insert(pendingFilter)
    }

    suspend fun applyFilters() {
        eventFilterDao.insert(pendingFilter)
    }

    /** The stored filter of the events map (null until one is stored). */
    fun getCurrentFilter(): LiveData<EventFilter?> = eventFilterDao.getEventFilter()
}
