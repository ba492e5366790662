package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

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
    /** Stores outlive the filter sheet that asks for them (it may close as it applies). */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The filter being edited in the filter sheet (the stored one until edited); applyFilters stores it. */
    val pendingFilter = MutableLiveData<EventFilter>()

    /** The sport picked in the sheet (its id); the pending filter is narrowed to it. */
    var selectedSportId: Any? = null
        private set

    /** Edits the pending filter (a row of the filter sheet changed). */
    fun edit(filter: EventFilter) {
        selectedSportId = filter.sport?.firstOrNull()?.id
        pendingFilter.value = filter
    }

    /** Picks a sport (its id) for the pending filter; picking the picked one again drops it. */
    fun setSportId(sportId: Any?) {
        val picked = sportId.takeIf { it != selectedSportId }
        val sports = Sport.values().filter { it.id == picked }.ifEmpty { null }
        edit((pendingFilter.value ?: EventFilter()).copy(sport = sports))
    }

    /** Clears every criterion, in the sheet and in the stored filter the events map shows. */
    fun resetFilters() {
        selectedSportId = null
        edit(EventFilter())
        scope.launch { eventFilterDao.insert(EventFilter()) }
    }

    /** Stores the pending filter: the events map and list follow it. */
    fun applyFilters() {
        val filter = pendingFilter.value ?: return
        scope.launch { eventFilterDao.insert(filter) }
    }

    /** The stored filter of the events map (null until one is stored). */
    fun getCurrentFilter(): LiveData<EventFilter?> = eventFilterDao.getEventFilter()
}
