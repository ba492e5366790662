/*
 * Runs one search: after a pause, clears old results, queries the repository, replaces the list
 * with any returned page and updates the loading state.
 */
package events_search

import extensions.clearItems
import kotlinx.coroutines.delay
import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel

suspend fun getEventsForQuery(viewModel: SearchEventsViewModel, query: String) {
    // A cancelled caller stops here, before anything is cleared.
    delay(500L)

    viewModel.clearResults()

    val data = apiCall {
        viewModel.eventRepository.query(query)
    }.extractData()

    if (data != null) {
        clearItems(viewModel.eventsLiveData)
        viewModel.appendPage(data)
    }
    viewModel.updateLoadingState()
}
