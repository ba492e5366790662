/*
 * Selects the participant named by a deep link, taking it from the local DAO and calling the API
 * only when it is not stored.
 */
package main.coroutines

import app.extensions.extractData
import app.extensions.apiCall as safeCall
import nu.veldezo.event_core.feature.main.MainViewModel
import app.repository.ParticipantRetrieveContinuation

internal suspend fun MainViewModel.HandleParticipantDeepLink(participantId: Long) {
    val participant = participantsRepository.participantDao.getById(participantId)
        ?: run {
            safeCall(ParticipantRetrieveContinuation(participantId, null, participantsRepository))
        }.extractData()
    // If neither source yields a participant, the current selection is left unchanged.
    participant?.let {
        mutableSelectedParticipant.setValue(it)
    }
}
