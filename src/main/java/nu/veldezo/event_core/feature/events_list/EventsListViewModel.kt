/*
 * Holds the state behind the events list: the chosen filter preset, the preset chips built from
 * it, and a paged list of events from EventRepository. A load starts from two places, selectPreset
 * and each emission of the stored filter from the DAO, and both go through fetchEvents, which
 * resets paging and replaces the list. loadNextPage then follows the pagination next link and
 * appends each page until there is no next link. The pagination and pageJob fields are the state
 * these calls share.
 */
package nu.veldezo.event_core.feature.events_list

import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.eventfilter.ui.SelectableEventFilterPreset
import events.EventsAnalytics
import app.model.EventFilter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.shared.data.model.Pagination
import app.repository.EventFilterRepository
import app.repository.EventRepository
import base.BaseViewModel

@HiltViewModel
class EventsListViewModel @Inject constructor(
    private val eventRepository: EventRepository,
    private val eventFilterRepository: EventFilterRepository,
    val analytics: EventsAnalytics,
) : BaseViewModel() {

    /**
     * Set from the most recently fetched page; null means there is no next page to load, which is
     * also the case right after fetchEvents resets it.
     */
    var pagination: Pagination? = null

    private var pageJob: Job? = null

    val selectedPreset = MutableLiveData<EventFilterPreset>()

    private val presets = MutableLiveData(
        EventFilterPreset.presets
    )

    private val filters: LiveData<EventFilter?> =
        eventFilterRepository.eventFilterDao.getEventFilter()

    // A preset only shows as selected while the stored filter still matches it
    val presetItems = f_2.t(
        selectedPreset,
        presets,
        filters,
    ).map { (selectedPreset, presets, filter) ->
        presets?.map { listItem ->
            SelectableEventFilterPreset(
                listItem,
                listItem == selectedPreset && listItem.filter == (filter
                    ?: EventFilter()),
            )
        }.orEmpty()
    }

    private val _events = MediatorLiveData<List<Event>>().apply {
        // Each emission of the stored filter, including the first one, starts a fresh load with
        // that filter.
        addSource(filters) { filter ->
            viewModelScope.launch {
                fetchEvents(filter)
            }
        }
    }

    val eventItems = _events

    init {
        // Starts the screen on the ALL preset, which triggers the first load.
        selectPreset(EventFilterPreset.ALL)
    }

    fun selectPreset(preset: EventFilterPreset) {
        selectedPreset.value = preset
        val filter = preset.filter
        viewModelScope.launch {
            fetchEvents(filter)
        }
    }

    fun loadNextPage() {
        // At most one page request runs at a time; a call made while one is active is dropped.
        if (pageJob?.isActive == true) return
        val next = pagination?.links?.next ?: return
        pageJob = viewModelScope.launch {
            val page = eventRepository.getEventsPage(next)
            pagination = page.pagination
            // Appends rather than replaces, so with 20 items shown and a page of 20, the list
            // grows to 40.
            _events.value = _events.value.orEmpty() + page.items
        }
    }

    private suspend fun fetchEvents(filter: EventFilter?) {
        // Cancelling the page request first keeps an older page from being appended onto the new
        // results.
        pageJob?.cancel()
        pagination = null
        val page = eventRepository.getEvents(filter)
        pagination = page.pagination
        // Replaces the list, since a new filter starts again from the first page.
        _events.value = page.items
    }
}
