/*
 * Publishes the typed query to the view model's query LiveData; setting value must happen on the
 * main thread.
 */
package events_search

import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class SearchQueryListener(private val fragment: SearchEventsFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.viewModel.queryLiveData.value = query
    }
}
