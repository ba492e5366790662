/*
 * Fetches the page at the pagination's next link in the view model's scope and appends it to the
 * results.
 */
package events_search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.extensions.apiCall
import app.extensions.extractData
import app.repository.retrieveWithUrl
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class LoadMoreListener(private val fragment: SearchEventsFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        // No next link means the last page is already loaded, so nothing is launched.
        val next = viewModel.pagination?.links?.next ?: return
        viewModel.viewModelScope.launch {
            // A failed or empty call appends nothing.
            val data = apiCall { viewModel.eventRepository.retrieveWithUrl(next) }.extractData() ?: return@launch
            viewModel.appendPage(data)
        }
    }
}
