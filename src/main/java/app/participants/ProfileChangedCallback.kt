/*
 * Reacts to a profile change by asking the find-participants view model to refresh its data.
 */
package app.participants

import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class ProfileChangedCallback(private val fragment: FindParticipantsFragment) : (Profile) -> Unit {
    override fun invoke(it: Profile) {
        fragment.participantsViewModel.refresh()
    }
}
