package app.database

import entity.ParticipantUpdate
import nu.veldezo.event_core.data.model.Participant

// The ParticipantDao calls the repositories make, in terms of the DAO's own queries.

/** Inserts the participant, replacing a stored row with the same id. */
suspend fun ParticipantDao.upsert(participant: Participant) = save(participant)

suspend fun ParticipantDao.getParticipant(participantId: Long): Participant? = getById(participantId)

/** Updates the stored row of [participant] (ranking_start, profile, event, race and order are kept). */
suspend fun ParticipantDao.update(participant: Participant) = update(
    ParticipantUpdate(
        participant.id, participant.firstName, participant.lastName, participant.chipCode,
        participant.startNumber, participant.start, participant.finishTime, participant.raceId,
        participant.raceDistance, participant.currentPosition, participant.gender, participant.state,
        participant.positions, participant.speed, participant.isFollowing, participant.lastPassing,
        participant.isLinkedParticipant, participant.gpsEnabled, participant.pausedAt,
    )
)

/** Keeps exactly [ids] as the followed participants: the followed ones not among them are dropped. */
suspend fun ParticipantDao.upsertIds(ids: List<Long>) = deleteNotIn(ArrayList(ids))

/** Stores the participants given (a passing without a participant adds none). */
suspend fun ParticipantDao.insertAll(participants: List<Participant?>) = saveAll(participants.filterNotNull())

suspend fun ParticipantDao.upsertAll(participants: List<Participant>) = saveAll(participants)

fun ParticipantDao.observe(participantId: Long) = observeById(participantId)

/** Every stored race (the find-participants screen's race strip). */
fun RaceDao.observe() = observeAll()
