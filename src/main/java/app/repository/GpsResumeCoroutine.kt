/*
 * Asks the service to resume GPS for a participant in the selected event, then stores the returned
 * participant locally before returning it.
 */
package app.repository

import app.event.EventManager
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant

suspend fun ParticipantsRepository.gpsResumeCoroutine(participantId: Long, eventParticipantData: Map<String, ZonedDateTime>): Participant {
    val participant = participantService.resumeGps(participantId, EventManager.selectedEventId, eventParticipantData)

    updateParticipant(participant)

    return participant
}
