package app.database

import androidx.lifecycle.LiveData
import entity.ParticipantUpdate
import nu.veldezo.event_core.data.model.Participant

/** Room DAO for the `participant` table (implementation: [ParticipantDaoImpl]). */
interface ParticipantDao {
    suspend fun insert(participant: Participant)

    suspend fun update(update: ParticipantUpdate)

    suspend fun deleteAll()

    suspend fun saveAll(participants: List<Participant>) {
        participants.forEach { save(it) }
    }

    suspend fun save(participant: Participant) {
        insert(participant)
    }

    /** Deletes the followed participants whose id is not in [ids]. */
    suspend fun deleteNotIn(ids: ArrayList<Long>)

    fun observeFollowingByRaceId(raceId: Long): LiveData<List<Participant>>

    suspend fun getById(participantId: Long): Participant?

    fun observeById(participantId: Long): LiveData<Participant?>

    fun observeFollowing(): LiveData<List<Participant>>

    /** Every stored participant (followed or not), in start-number order. */
    fun observeAll(): LiveData<List<Participant>>
}
