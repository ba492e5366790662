package app.database

import androidx.lifecycle.LiveData
import app.entity.ParticipantSplitsEvent

/** Room DAO for the `participant_splits` table (implementation: [ParticipantsUpdater_Impl]). */
interface ParticipantsUpdater {
    /** Stores the participant's splits, replacing the ones stored before (inserts the first ones). */
    suspend fun update(participantSplitsEvent: ParticipantSplitsEvent)

    fun observe(participantId: Long): LiveData<ParticipantSplitsEvent?>
}
