package app.repository

import androidx.lifecycle.LiveData
import app.database.GpsTrackingDao as LivePassingDao
import app.database.ParticipantDao
import app.database.observe
import app.database.upsertAll
import app.database.getParticipant
import app.database.update
import app.database.upsert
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
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.Pagination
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

    // Each request reads the selected event id when it runs, so calls follow the event selected at
    // that moment.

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

    fun getParticipant(participantId: Long): LiveData<Participant?> = observeParticipant(participantId)

    /** The followed participants (stored), as the timeline lists them. */
    fun observeAll(): LiveData<List<Participant>> = participantDao.observeFollowing()

    /**
     * Follows a participant that is not followed yet (without a pincode; a private participant is
     * followed through followParticipant with its PIN), unfollows a followed one.
     */
    suspend fun toggleFollow(participant: Participant): Resource<Participant> =
        if (participant.isFollowed) unfollowParticipant(participant.id)
        else followParticipant(participant.id, null).also { resource ->
            // A private participant is followed only with its PIN: the server refuses it without one.
            if (resource.status == Status.ERROR && resource.error?.code == 403) pinCodeRequired.postValue(participant)
        }

    /** A private participant whose follow was refused for want of its PIN (one-off events). */
    val pinCodeRequired = livedata.SingleLiveEvent<Participant>()

    /**
     * A page of the selected event's participants, narrowed to one race when raceId isn't -1; page 1
     * is the first page. An empty page when the call fails.
     */
    suspend fun getParticipants(raceId: Long?, page: Int): PagedCollection<Participant> =
        apiCall {
            participantService.getParticipantsPage(EventManager.selectedEventId, raceId?.takeIf { it != -1L }, page)
                .also { storeParticipants(it.items) }
        }.data ?: PagedCollection()

    /** Search results for a query, or the page behind the pagination's next link. */
    suspend fun getParticipantsList(search: String?, pagination: Pagination?): Resource<PagedCollection<Participant>> =
        apiCall {
            pagination?.links?.next?.let { retrieveParticipantsWithUrl(it) } ?: retrieveParticipants(search.orEmpty(), null)
        }

    suspend fun list(raceId: Long?): Resource<PagedCollection<Participant>> = apiCall {
        retrieveParticipants("", null).let { collection ->
            if (raceId == null) collection else collection.copy(items = collection.items.filter { it.raceId == raceId })
        }
    }

    suspend fun next(url: String): Resource<PagedCollection<Participant>> = apiCall { retrieveParticipantsWithUrl(url) }

    /** The followed participants of the selected event (all races), stored. */
    suspend fun getFollowing(eventId: Long): Resource<FollowingResponse> =
        apiCall { app.repository.retrieveFollowingCoroutine(this, -1L) }

    suspend fun retrieveFollowingCoroutine(raceId: Long): FollowingResponse =
        app.repository.retrieveFollowingCoroutine(this, raceId)

    suspend fun resume(participantId: Long, data: Map<String, ZonedDateTime>): Resource<Participant> =
        apiCall { gpsResumeCoroutine(participantId, data) }

    suspend fun pauseGpsLiveTracking(participantId: Long, data: Map<String, ZonedDateTime>): Participant =
        sendGpsPause(participantId, data)

    suspend fun stopGpsLiveTracking(participantId: Long, data: Map<String, ZonedDateTime>): Participant =
        gpsStopCoroutine(participantId, data)

    /** Refreshes the participant linked to the stored profile at the selected event, if any. */
    suspend fun retrieveParticipantCurrentEvent(): Resource<Participant>? {
        val database = (EventManager.context as nu.veldezo.eventapp.EventApplication).component.eventDatabase_With_AppContextProvider.get()
        val participantId = database.profileDao().getProfile()?.participant?.id ?: return null
        return apiCall { retrieveParticipant(participantId) }
    }

    /** Drops the stored participants. */
    suspend fun clearCache() {
        participantDao.deleteAll()
    }

    suspend fun storeParticipants(participants: List<Participant>) {
        participantDao.upsertAll(participants)
    }

    suspend fun insertParticipants(vararg participants: Participant) = storeParticipants(participants.toList())

    /** The followed participants at the event [eventId] (the server's following list narrowed to it). */
    suspend fun retrieveFollowing(eventId: Long): List<Participant> =
        participantService.getFollowingAll().following.filter { it.event == null || it.event.id == eventId }

    fun observeParticipant(participantId: Long): LiveData<Participant?> =
        participantDao.observe(participantId)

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
        participantDao.upsert(
            // Don't delete retrieved_at for the participant when already stored
            participant.copy(
                retrieved_at = participantDao.getParticipant(participant.id)?.retrieved_at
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
