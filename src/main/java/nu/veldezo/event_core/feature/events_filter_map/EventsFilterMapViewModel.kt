/*
 * Builds a searchable, preset-filtered event list with a count and pagination. Search-query and
 * current-filter changes feed `events` through a `MediatorLiveData`. `requestFocus`, the selected
 * event id and the filter preset start from `SavedStateHandle`, defaulting to false, no selection
 * and `DEFAULT`. `applyPreset` runs during `init`, so a filter is pushed through `setFilter` once
 * on creation. `loadEvents` appends each page of results and can add the saved selected event to
 * the list.
 */
package nu.veldezo.event_core.feature.events_filter_map

import android.os.Parcelable
import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.eventfilter.ui.retrieveWithFilter
import app.eventfilter.ui.searchEvents
import app.eventfilter.ui.setFilter
import base.BaseViewModel
import app.ui.extensions.appendItems
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import app.repository.EventFilterRepository
import app.repository.EventRepository
import java.io.Serializable

class EventsFilterMapViewModel(
    savedStateHandle: SavedStateHandle,
    internal val eventRepository: EventRepository,
    internal val eventFilterRepository: EventFilterRepository,
) : BaseViewModel() {

    /**
     * Holds the latest search so `launchSearch` can cancel it, which keeps at most one search from
     * this class running.
     */
    private var searchJob: Job? = null
    internal var pagination: Pagination? = null
    internal var pageJob: Job? = null

    /**
     * A missing key gives false, while a key stored with a null value throws.
     */
    val requestFocus = MutableStateFlow(
        if (savedStateHandle.contains("requestFocus")) {
            savedStateHandle.get<Boolean>("requestFocus")
                ?: throw IllegalArgumentException("Argument \"requestFocus\" of type boolean does not support null values")
        } else {
            false
        }
    )
    val requestFocusState = requestFocus.asLiveData()

    val filterPreset = MutableLiveData<EventFilterPreset>()
    val currentFilter = eventFilterRepository
        .getCurrentFilter()

    private val presets = MutableLiveData(EventFilterPreset.presets)
    val presetSelections = f_2.t(filterPreset, presets, currentFilter)
        .map(PresetSelectionMapper)

    internal val searchQuery = MutableLiveData<String>()

    // -1 means that no event is selected
    private var selectedEventId: Long? =
        (if (savedStateHandle.contains("eventId")) {
            // As above, a null stored value throws. The trailing `takeIf` turns -1 into null, for
            // example 42 stays 42 and -1 becomes null.
            savedStateHandle.get<Long>("eventId")
                ?: throw IllegalArgumentException("Argument \"eventId\" of type long does not support null values")
        } else {
            -1L
        }).takeIf { it != -1L }

    internal val events = MediatorLiveData<List<Event>>()
    val eventList: LiveData<List<Event>>
        get() = events

    val eventCount = MutableLiveData<Int>()
    val eventCountState
        get() = eventCount

    init {
        events.apply {
            // Routing by query length: null or "" searches with no query, "ab" only cancels the
            // running search, and "abc" starts a new search.
            addSource(searchQuery, { query ->
                when {
                    query.isNullOrEmpty() -> launchSearch(null)
                    query.length >= 3 -> launchSearch(query)
                    else -> searchJob?.cancel()
                }
            })
            // Every filter emission launches a retrieval, and unlike searches these launches are
            // not kept in a job.
            addSource(currentFilter, { filter ->
                viewModelScope.launch { retrieveWithFilter(filter) }
            })
        }

        val preset: EventFilterPreset =
            (if (savedStateHandle.contains("filterPreset")) {
                if (!Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java)
                ) {
                    throw UnsupportedOperationException(
                        EventFilterPreset::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                savedStateHandle.get<EventFilterPreset>("filterPreset")
            } else {
                null
            }) ?: EventFilterPreset.DEFAULT
        // Because this runs during construction, `filterPreset` has a value before any observer
        // attaches.
        applyPreset(preset)
    }

    /**
     * Cancelling first stops an older, slower search from finishing after the newer one.
     */
    private fun launchSearch(query: String?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch { searchEvents(query) }
    }

    /**
     * Records the pagination, then appends the page. `totalCount` starts at the server total, or 0
     * without pagination. Example: total 20, `preserveSelection` true, selected id 7 not among the
     * loaded events, and fetch returns it, so 7 is appended and `eventCount` becomes 21.
     */
    internal suspend fun loadEvents(res: PagedCollection<Event>, preserveSelection: Boolean) {
        this.pagination = res.pagination
        var totalCount = res.pagination?.total ?: 0
        events.appendItems(res.items)

        // The selected event is only fetched when the loaded list doesn't contain it yet
        val shouldLoadSelection =
            events.value?.none { it.id == selectedEventId } ?: false

        if (preserveSelection && shouldLoadSelection) {
            val selected = selectedEventId?.let { eventRepository.fetchEvent(it) }
            if (selected != null) {
                totalCount++
                events.value = events.value.orEmpty() + selected
            }
        }

        eventCount.value = totalCount
    }

    fun applyPreset(preset: EventFilterPreset) {
        filterPreset.value = preset
        // Copies the current search text into the preset's filter, so switching presets keeps what
        // the user typed.
        val filter = preset.filter.copy(query = searchQuery.value)
        viewModelScope.launch { setFilter(filter) }
    }
}
