package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.lifecycle.MediatorLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.SingleLiveEvent
import app.model.EventFilter
import app.repository.EventFilterRepository
import app.repository.EventRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import nu.veldezo.event_core.data.model.Event
import base.BaseViewModel

@HiltViewModel class EventFilterViewModel @Inject constructor(
    val eventFilterRepository: EventFilterRepository,
    private val eventRepository: EventRepository,
) : BaseViewModel() {

    val mutableFlow = SingleLiveEvent<Boolean>()
    /**
     * Both names refer to the same event object.
     */
    val flow: SingleLiveEvent<Boolean> = mutableFlow

    private val filtersLiveData = MediatorLiveData<EventFilter>()
    val filters: MediatorLiveData<EventFilter> = filtersLiveData

    /**
     * A missing stored filter is replaced by a default EventFilter, so observers of filters never
     * receive null.
     */
    init {
        // observe filters, and provide default filters if nothing has been set
        filtersLiveData.addSource(eventFilterRepository.eventFilterDao.getEventFilter()) { filter ->
            filtersLiveData.value = filter ?: EventFilter()
        }
    }

    init {
        // The sheet edits from the stored filter on, and shows the filter as edited.
        filtersLiveData.addSource(eventFilterRepository.getCurrentFilter()) { eventFilterRepository.edit(it ?: EventFilter()) }
        filtersLiveData.addSource(eventFilterRepository.pendingFilter) { filtersLiveData.value = it }
    }

    /** Every event the server holds for the filter as edited, all pages (null while they load). */
    val resultEvents: LiveData<List<Event>?> = eventFilterRepository.pendingFilter.switchMap { filter ->
        liveData {
            emit(null)
            mutableFlow.value = true
            var page = eventRepository.getEvents(filter)
            val events = page.items.toMutableList()
            while (true) {
                page = eventRepository.getEventsPage(page.pagination?.links?.next ?: break)
                events += page.items
            }
            emit(events)
            mutableFlow.value = false
        }
    }
}
