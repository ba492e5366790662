/*
 * Stops GPS for a participant in the selected event, updates the locally stored participant from
 * the reply, and returns it.
 */
package app.repository

import app.event.EventManager
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant

suspend fun ParticipantsRepository.gpsStopCoroutine(participantId: Long, eventParticipantData: Map<String, ZonedDateTime>): Participant {
    val participant = participantService.stopGps(participantId, EventManager.selectedEventId, eventParticipantData)

    updateParticipant(participant)

    return participant
}
