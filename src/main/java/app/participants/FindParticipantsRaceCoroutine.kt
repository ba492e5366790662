package app.participants

import app.extensions.extractData
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

suspend fun findParticipantsRaceCoroutine(model: FindParticipantsViewModel, raceId: Long) {
    // The request waits for readiness; awaitFinished still runs when extractData yields null.
    model.awaitReady()
    // raceId -1 stands for all races, so no race filter is sent
    model.participantsRepository.list(raceId = if (raceId == -1L) null else raceId)
        .extractData()?.let { model.appendPage(it, true) }
    model.awaitFinished()
}
