/*
 * Routes a tapped item by its type. A Participant opens its own participant destination, and a
 * ParticipantEvent opens the event detail bottom sheet for its eventId. Any other value is
 * ignored.
 */
package app.following

import app.navigation.directions.ActionGlobalEventDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import app.ui.extensions.participantDirections
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantEvent
import nu.veldezo.event_core.feature.following.FollowingFragment

class ParticipantClickHandler(private val fragment: FollowingFragment) : (Any) -> Unit {
    override fun invoke(it: Any) {
        if (it is Participant) {
            fragment.navController.navigateSafely(it.participantDirections())
        } else if (it is ParticipantEvent) {
            fragment.navController.navigateSafely(ActionGlobalEventDetailBottomSheetFragment(it.eventId))
        }
    }
}
