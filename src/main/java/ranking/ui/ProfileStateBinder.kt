/*
 * A function object that gives an EventProfileStateButton the participant as its profile state and
 * turns off its loading flag.
 */
package ranking.ui

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

class ProfileStateBinder(private val participant: Participant) : Function1<EventProfileStateButton, Unit> {
    override fun invoke(binder: EventProfileStateButton) {
        binder.profileState = participant
        binder.loading = false
    }
}
