/*
 * Hides the fragment's scroll container when the observed Boolean is true and shows it when false.
 */
package app.following

import androidx.core.view.isGone
import nu.veldezo.event_core.feature.following.FollowingFragment

class ContainerVisibilityObserver(private val fragment: FollowingFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val it = value as Boolean
        fragment.binding.scrollContainer.isGone = it
    }
}
