/*
 * Submits an observed list of possibly null participants to the fragment's adapter.
 */
package app.following

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.following.FollowingFragment

class ParticipantsObserver(private val fragment: FollowingFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val it = value as List<Participant?>
        // The callback copies the adapter's reported list size into the swipe callback's item
        // count.
        fragment.adapter.submitParticipants(it, onCurrentListChanged = { size ->
            fragment.swipeCallback.itemCount = size
        })
    }
}
