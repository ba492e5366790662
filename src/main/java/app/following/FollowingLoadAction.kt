/*
 * Redraws only the adapter row at the stored position each time it is invoked.
 */
package app.following

import nu.veldezo.event_core.feature.following.FollowingFragment

class FollowingLoadAction(private val fragment: FollowingFragment, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        fragment.adapter.notifyItemChanged(position)
    }
}
