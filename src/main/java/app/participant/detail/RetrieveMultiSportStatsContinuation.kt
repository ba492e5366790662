/*
 * Waits 500 ms, then fetches an event's multi-sport stats through the view model's participants
 * repository and hands the apiCall result to handleResponse.
 */
package app.participant.detail

import app.extensions.apiCall
import app.extensions.handleResponse
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun retrieveMultiSportStats(viewModel: ParticipantDetailViewModel, eventId: Long) {
    delay(500)

    handleResponse(apiCall { viewModel.participantsRepository.retrieveMultiSportStats(eventId) })
}
