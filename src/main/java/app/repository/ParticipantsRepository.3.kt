package app.repository

import app.api.ParticipantApi
import app.database.ParticipantsUpdater
import app.entity.ParticipantSplitsEvent
import app.event.getSelectedEventId
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Each request reads getSelectedEventId() when it runs, so calls follow the event selected at that
 * moment.
 */
class ParticipantsRepository(
    private val participantService: ParticipantApi,
    private val participantSplitsDao: ParticipantsUpdater,
) {
    /**
     * The result is returned only after saveParticipant finishes; if saving throws, the caller
     * gets that exception instead of the fetched participant.
     */
    suspend fun retrieveParticipant(participantId: Long): Participant =
        participantService.getParticipant(participantId, getSelectedEventId()).also { saveParticipant(it) }

    suspend fun retrieveParticipants(query: String, maxResults: Long?): PagedCollection<Participant> =
        participantService.getParticipants(getSelectedEventId(), query, maxResults).also { storeParticipants(it.items) }

    /**
     * No selected event id is added here; the url is passed on as given.
     */
    suspend fun retrieveParticipantsWithUrl(url: String): PagedCollection<Participant> =
        participantService.getParticipantsWithUrl(url).also { storeParticipants(it.items) }

    /**
     * The stored splits are keyed by the participantId passed in, paired with the response.
     */
    suspend fun retrieveSplits(participantId: Long) =
        participantService.getSplits(participantId, getSelectedEventId()).also {
            participantSplitsDao.update(ParticipantSplitsEvent(participantId, it))
        }

    suspend fun sendGpsPause(participantId: Long, gpsPauses: Map<String, ZonedDateTime>): Participant =
        participantService.sendGpsPauses(participantId, getSelectedEventId(), gpsPauses).also { updateParticipant(it) }
}
