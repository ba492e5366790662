package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.lifecycle.MediatorLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import livedata.SingleLiveEvent
import app.model.EventFilter
import app.repository.EventFilterRepository
import viewmodel.BaseViewModel

@HiltViewModel class EventFilterViewModel @Inject constructor(
    val eventFilterRepository: EventFilterRepository,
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
}
