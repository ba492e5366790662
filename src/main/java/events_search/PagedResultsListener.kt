/*
 * Pushes a result list into the fragment's adapter, telling it whether a next-page link exists;
 * with no adapter the data is dropped.
 */
package events_search

import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class PagedResultsListener(private val fragment: SearchEventsFragment) : (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        fragment.adapter?.let { adapter ->
            val viewModel = fragment.viewModel
            val next = viewModel.pagination?.links?.next
            adapter.update(data, next != null)
        }
    }
}
