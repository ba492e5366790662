/*
 * Holds participant search state: text in searchQuery feeds a MediatorLiveData source that
 * launches a debounced search, and each finished search replaces the list with its first page and
 * records the pagination. A new search cancels the one before it, while appendPage and
 * searchParticipantsNextPage add further pages to the current list.
 */
package nu.veldezo.event_core.feature.participants

import app.participants.searchParticipantsNextPageCoroutine
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.extractData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import app.repository.ParticipantsRepository

class SearchParticipantsViewModel(
    val participantsRepository: ParticipantsRepository
) : BaseViewModel() {

    /**
     * Cancelled on each new search, so typing "abc" then "abcd" within 500 ms stops the first
     * search at its delay.
     */
    private var searchJob: Job? = null
    var pagination: Pagination? = null

    /** True while a search runs. */
    val loading: LiveData<Boolean> get() = isLoading

    val searchQuery = MutableLiveData<String>()

    private val mutableParticipants = MediatorLiveData<List<Participant>>()
    val participantsLiveData: LiveData<List<Participant>> = mutableParticipants

    init {
        // Queries shorter than three characters are ignored
        mutableParticipants.addSource(searchQuery) {
            if (it.isNullOrEmpty()) {
                getParticipantsForQuery(null, false)
            } else if (it.length >= 3) {
                getParticipantsForQuery(it, false)
            }
        }

        // The initial load uses an empty string rather than null, with no debounce.
        getParticipantsForQuery("", true)
    }

    private fun addParticipants(collection: PagedCollection<Participant>) {
        pagination = collection.pagination

        // Copies the current items and appends the page, e.g. 20 shown plus 20 received gives a
        // new 40-item list.
        mutableParticipants.value = mutableListOf<Participant>()
            .also { newParticipants ->
                mutableParticipants.value?.also(newParticipants::addAll)
                newParticipants.addAll(collection.items)
            }
    }

    /**
     * Search for participants with given query
     * @param query Search query
     * @param immediate If true, search immediately, otherwise debounce query
     */
    fun getParticipantsForQuery(query: String?, immediate: Boolean) {
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            prepareSearch()

            if (!immediate) {
                delay(500)
            }

            val collection = participantsRepository.getParticipantsList(
                search = query,
                pagination = null
            ).extractData()

            if (collection != null) {
                // Clearing first turns the append into a replacement; a null collection keeps the
                // old results.
                mutableParticipants.value = emptyList()
                addParticipants(collection)
            }

            finishSearch()
        }
    }

    private fun prepareSearch() = startLoading()

    private fun finishSearch() = stopLoading()

    /** Appends a further page of results. */
    fun appendPage(collection: PagedCollection<Participant>) = addParticipants(collection)

    /** Appends the page behind [url] (a pagination next link). */
    suspend fun searchParticipantsNextPage(url: String) = searchParticipantsNextPageCoroutine(this, url)
}
