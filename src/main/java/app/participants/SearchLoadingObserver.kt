/*
 * Mirrors the search loading flag onto the swipe-to-refresh spinner, showing it while the flag is
 * true.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchLoadingObserver(private val fragment: SearchParticipantsFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.binding.swipeRefresh.isRefreshing = it
    }
}
