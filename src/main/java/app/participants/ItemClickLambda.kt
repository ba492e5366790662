/*
 * Click handler for participant rows: it ignores items that are not a Participant and otherwise
 * navigates to that participant by id.
 */
package app.participants

import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class ItemClickLambda(private val fragment: FindParticipantsFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        (item as? Participant)?.let {
            fragment.navController.navigateSafely(it.id())
        }
    }
}
