package app.repository

import androidx.lifecycle.LiveData
import app.database.GpsTrackingDao as LivePassingDao
import app.database.ParticipantDao
import app.database.LivePassingDao as ParticipantMultiSportStatsDao
import app.database.ParticipantsUpdater as ParticipantSplitsDao
import app.entity.ParticipantSplitsEvent
import app.event.EventManager
import app.extensions.apiCall
import entity.ParticipantStatsCache
import app.service.ParticipantService as ParticipantApi
import java.time.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.network.Resource
import nu.veldezo.shared.data.network.Status
import nu.veldezo.shared.data.model.PagedCollection

@Singleton
class ParticipantsRepository @Inject constructor(
    val participantService: ParticipantApi,
    val participantDao: ParticipantDao,
    val participantSplitsDao: ParticipantSplitsDao,
    val participantMultiSportStatsDao: ParticipantMultiSportStatsDao,
    val livePassingDao: LivePassingDao,
) {
    suspend fun retrieveMultiSportStats(participantId: Long) = apiCall {
        // Stats are fetched for the currently selected event, not one passed in, and cached per
        // participant before being returned.
        val multiSportStats = participantService.getMultiSportStats(participantId, EventManager.selectedEventId)

        participantMultiSportStatsDao.insert(
            ParticipantStatsCache(participantId, multiSportStats)
        )
        multiSportStats
    }

    /**
     * The result is returned only after save finishes; if saving throws, the caller
     * gets that exception instead of the fetched participant.
     */
    suspend fun retrieveParticipant(participantId: Long): Participant =
        participantService.getParticipant(participantId, EventManager.selectedEventId).also { save(it) }

    suspend fun retrieveParticipants(query: String, maxResults: Long?): PagedCollection<Participant> =
        participantService.getParticipants(EventManager.selectedEventId, query, maxResults).also { storeParticipants(it.items) }

    /**
     * No selected event id is added here; the url is passed on as given.
     */
    suspend fun retrieveParticipantsWithUrl(url: String): PagedCollection<Participant> =
        participantService.getParticipantsWithUrl(url).also { storeParticipants(it.items) }

    /**
     * The stored splits are keyed by the participantId passed in, paired with the response.
     */
    suspend fun retrieveSplits(participantId: Long) =
        participantService.getSplits(participantId, EventManager.selectedEventId).also {
            participantSplitsDao.update(ParticipantSplitsEvent(participantId, it))
        }

    suspend fun sendGpsPause(participantId: Long, gpsPauses: Map<String, ZonedDateTime>): Participant =
        participantService.sendGpsPauses(participantId, EventManager.selectedEventId, gpsPauses).also { updateParticipant(it) }

    suspend fun storeParticipants(participants: List<Participant>) {
        participantDao.saveAll(participants)
    }

    fun observeParticipant(participantId: Long): LiveData<Participant?> =
        participantDao.observeById(participantId)

    suspend fun followParticipant(
        participantId: Long,
        passcode: String?
    ): Resource<Participant> {
        // The "pincode" key is sent even when the passcode is null.
        val data = mapOf("pincode" to passcode)

        // The participant is saved inside apiCall, so only once the request has returned one.
        return apiCall {
            participantService.followParticipant(
                participantId,
                EventManager.selectedEventId,
                data
            ).also { participant ->
                save(participant)
            }
        }
    }

    /**
     * A participant not yet stored gets a null retrieved_at, whatever the response carried.
     */
    suspend fun save(participant: Participant) {
        participantDao.save(
            // Don't delete retrieved_at for the participant when already stored
            participant.copy(
                retrieved_at = participantDao.getById(participant.id)?.retrieved_at
            )
        )
    }

    /**
     * Updates the already stored participant instead of upserting it
     */
    suspend fun updateParticipant(participant: Participant) {
        participantDao.update(participant)
    }

    suspend fun sendGpsEnabled(
        participantId: Long,
        gpsEnabled: Boolean
    ): Resource<Participant> {
        return apiCall {
            // Unlike save, this keeps the response's retrieved_at as is.
            participantService.sendGpsEnabled(
                participantId,
                EventManager.selectedEventId,
                mapOf("gps_enabled" to gpsEnabled)
            ).also { participant ->
                updateParticipant(participant)
            }
        }
    }

    suspend fun sendGpsStart(
        participantId: Long,
        passingTime: ZonedDateTime,
        resetAllSplits: Boolean,
        gunShot: Boolean
    ): Resource<Participant> {
        return apiCall {
            participantService.sendGpsStart(
                participantId,
                EventManager.selectedEventId,
                mapOf(
                    "passing_time" to passingTime,
                    "reset" to resetAllSplits,
                    "gunshot" to gunShot
                )
            ).also { participant ->
                updateParticipant(participant)
            }
        }
    }

    suspend fun unfollowParticipant(participantId: Long): Resource<Participant> {
        // Here saving happens outside apiCall and only on a SUCCESS status with non-null data.
        return apiCall {
            participantService.unfollowParticipant(
                participantId,
                EventManager.selectedEventId
            )
        }.also { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.let { participant ->
                    save(participant)
                    // After a successful unfollow that returned a participant, its stored live
                    // passings for that race and delay are removed too.
                    livePassingDao.delete(participant.race_id, participant.delay)
                }
            }
        }
    }
}
