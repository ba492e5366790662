/*
 * Mirrors the refreshing flag onto the swipe-refresh spinner, showing it while the flag is true.
 */
package app.profile

import nu.veldezo.event_core.feature.profile.EventProfileFragment

internal class RefreshingObserver(private val fragment: EventProfileFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = fragment.binding.swipeRefreshLayout.setRefreshing(value)
}
