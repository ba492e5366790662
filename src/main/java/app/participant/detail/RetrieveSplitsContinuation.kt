/*
 * Waits 500 ms, then fetches a participant's splits from the view model's repository and hands the
 * apiCall result to handleResponse.
 */
package app.participant.detail

import app.extensions.apiCall
import app.extensions.handleResponse
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun retrieveSplits(viewModel: ParticipantDetailViewModel, participantId: Long) {
    delay(500)

    handleResponse(apiCall { viewModel.participantsRepository.retrieveSplits(participantId) })
}
