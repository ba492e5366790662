/*
 * Holds the saved events screen state. Events mirror the local database's favourite events, and a
 * null emission becomes an empty list. The fragment reads and writes pagination between page
 * loads, and currentPageState is the same object as currentPage.
 */
package nu.veldezo.event_core.feature.saved_events

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import base.BaseViewModel
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.Pagination
import app.repository.EventRepository

@HiltViewModel
class SavedEventsViewModel @Inject constructor(
    val eventRepository: EventRepository,
) : BaseViewModel() {

    /**
     * Stays null until the first refresh returns data.
     */
    var pagination: Pagination? = null
    val currentPage = MutableLiveData<Int>()

    val currentPageState: MutableLiveData<Int> = currentPage

    val events = MediatorLiveData<List<Event>>()

    init {
        val eventResult = eventRepository.eventDao.getFavouriteEvents()

        events.addSource(eventResult) {
            events.value = it?.events ?: listOf()
        }
    }
}
