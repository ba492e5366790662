/*
 * Copies an observed number, truncated by toInt, into the fragment's swipe callback item count.
 */
package app.following

import nu.veldezo.event_core.feature.following.FollowingFragment

class CountObserver(private val fragment: FollowingFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val it = (value as Number).toInt()
        fragment.swipeCallback.itemCount = it
    }
}
