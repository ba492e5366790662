/*
 * Drives the swipe-refresh spinner from an observed Boolean: true shows it, false hides it.
 */
package app.following

import nu.veldezo.event_core.feature.following.FollowingFragment

class RefreshStateObserver(private val fragment: FollowingFragment): (Any) -> Unit {
    override fun invoke(value: Any) {
        val it = value as Boolean
        fragment.binding.swipeRefresh.isRefreshing = it
    }
}
