/*
 * Fetches the search page behind the next link and appends it, stopping without appending when no
 * data results.
 */
package app.participants

import app.extensions.extractData
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel

suspend fun searchParticipantsNextPageCoroutine(model: SearchParticipantsViewModel, next: String) {
    model.appendPage(model.participantsRepository.next(next).extractData() ?: return)
}
