package app.participants

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

/**
 * Shows the participant's follow state on the row's follow button (when live tracking is on).
 */
class FollowButtonBinder(private val participant: Participant) : (EventProfileStateButton) -> Unit {
    override fun invoke(button: EventProfileStateButton) = button.setProfileState(participant)
}
