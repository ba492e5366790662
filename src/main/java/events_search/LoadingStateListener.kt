/*
 * Mirrors the loading flag onto the swipe-refresh spinner, showing it while true and hiding it
 * when false.
 */
package events_search

import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class LoadingStateListener(private val fragment: SearchEventsFragment) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.binding.swipeRefresh.isRefreshing = isLoading
    }
}
