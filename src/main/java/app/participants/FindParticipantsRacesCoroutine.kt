/*
 * Fetches races with the current time, between waiting for the view model to be ready and waiting
 * for it to finish.
 */
package app.participants

import app.extensions.extractData
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

suspend fun findParticipantsRacesCoroutine(model: FindParticipantsViewModel) {
    model.awaitReady()
    model.raceRepository.withCurrentTime().extractData()
    model.awaitFinished()
}
