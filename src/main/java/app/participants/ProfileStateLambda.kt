/*
 * Applies a participant's profile state to a profile state button and then clears the button's
 * loading indicator.
 */
package app.participants

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

class ProfileStateLambda(private val participant: Participant) : (EventProfileStateButton) -> Unit {
    override fun invoke(view: EventProfileStateButton) {
        view.setProfileState(participant)
        view.setLoading( false)
    }
}
