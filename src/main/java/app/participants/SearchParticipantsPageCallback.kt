/*
 * Sends each search result list to the adapter along with whether the pagination still has a next
 * link; a missing pagination or missing links counts as none.
 */
package app.participants

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsPageCallback(private val fragment: SearchParticipantsFragment) :
    (List<Participant>) -> Unit {
    override fun invoke(it: List<Participant>) {
        fragment.participantsAdapter.submitParticipants(
            it,
            fragment.viewModel.pagination?.links?.next != null
        )
    }
}
