/*
 * Callback that shows the action button only when the profile has participant data, and otherwise
 * sets it to GONE.
 */
package app.profile

import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.data.model.Profile

internal class ParticipantActionVisibility(private val profile: Profile) : (EventActionButton) -> Unit {
    override fun invoke(view: EventActionButton) = view.setVisibility(if (profile.participant != null) 0 else 8)
}
