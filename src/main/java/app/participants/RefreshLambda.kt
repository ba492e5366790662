/*
 * Shows or hides the swipe-refresh spinner from a value that must be a Boolean; any other type
 * throws ClassCastException.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class RefreshLambda(private val fragment: FindParticipantsFragment) : (Any) -> Unit {
    override fun invoke(it: Any) {
        it as Boolean
        fragment.binding.swipeRefresh.isRefreshing = it
    }
}
