/*
 * Keeps the event list for the search screen. Each query change either reloads the full list or
 * runs a repository search. Both run in the single searchJob, so starting one cancels whatever was
 * pending. A non-null page replaces the list through clearItems followed by appendPage, which also
 * records that page's pagination. The fragment reads only the events view.
 */
package nu.veldezo.event_core.feature.events_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.extractData
import app.extensions.apiCall
import app.repository.EventRepository
import app.ui.extensions.clearItems
import base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination

class SearchEventsViewModel(
    val eventRepository: EventRepository,
) : BaseViewModel() {

    var pagination: Pagination? = null
    private var searchJob: Job? = null

    val queryLiveData = MutableLiveData<String>()

    val eventsLiveData = MediatorLiveData<List<Event>>()
    val events: LiveData<List<Event>> = eventsLiveData

    init {
        // A null or empty query reloads everything. With 1–2 characters, for example "ma", the
        // pending job is only cancelled and the list stays as it is. "mar" starts a search.
        eventsLiveData.addSource(queryLiveData) { query ->
            if (query.isNullOrEmpty()) {
                loadEvents()
            } else if (query.length >= 3) {
                // Searching starts from three characters
                searchJob?.cancel()
                searchJob = viewModelScope.launch {
                    val eventPage = eventRepository.search(query).extractData()

                    // A null page from extractData leaves the current list untouched.
                    eventPage?.let {
                        eventsLiveData.clearItems()
                        appendPage(eventPage)
                    }
                }
            } else {
                searchJob?.cancel()
            }
        }

        loadEvents()
    }

    fun loadEvents() {
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            delayLoad()
            // Unlike the search path, this call goes through apiCall and ends with finishLoading.
            val eventPage = apiCall { eventRepository.retrieveAll() }.extractData()

            eventPage?.let {
                eventsLiveData.clearItems()
                appendPage(eventPage)
            }

            finishLoading()
        }
    }

    fun appendPage(collection: PagedCollection<Event>) {
        this.pagination = collection.pagination

        // Builds a new list so LiveData emits a new instance. For example, 20 shown items plus a
        // 10-item page gives 30.
        eventsLiveData.value = eventsLiveData.value.orEmpty().toMutableList().apply {
            addAll(collection.items)
        }
    }

    /** Empties the list before a new search (GetEventsForQuery); the last page's links go with it. */
    fun clearResults() {
        pagination = null
        eventsLiveData.clearItems()
    }

    /** Ends the loading state once a search or page has arrived. */
    fun updateLoadingState() = finishLoading()
}
