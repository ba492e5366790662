/*
 * Fetches one participant by id from the view model's repository, with no delay, and hands the
 * apiCall result to handleResponse.
 */
package app.participant.detail

import app.extensions.apiCall
import app.extensions.handleResponse
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.retrieveParticipant(participantId: Long) {
    handleResponse(apiCall { participantsRepository.retrieveParticipant(participantId) })
}
