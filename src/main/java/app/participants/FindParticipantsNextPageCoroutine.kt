/*
 * Loads the participant page behind the given next link and appends it to the view model, stopping
 * without appending when no data results.
 */
package app.participants

import app.extensions.extractData
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

suspend fun findParticipantsNextPageCoroutine(model: FindParticipantsViewModel, next: String) {
    model.appendPage(model.participantsRepository.next(next).extractData() ?: return, false)
}
