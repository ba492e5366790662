/*
 * Sends each new participant list to the fragment's adapter, together with a flag for whether more
 * pages exist.
 */
package app.participants

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsPageCallback(private val fragment: FindParticipantsFragment) :
    (List<Participant>) -> Unit {
    override fun invoke(it: List<Participant>) {
        // The flag is true only when the view model's pagination has a non-null next link, so a
        // null pagination or null links also gives false.
        fragment.participantAdapter.submitParticipants(
            it,
            fragment.participantsViewModel.pagination?.links?.next != null
        )
    }
}
