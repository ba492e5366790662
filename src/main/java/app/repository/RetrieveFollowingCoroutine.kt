package app.repository

import app.database.upsertIds
import app.event.EventManager
import app.event.hasSelectedEvent
import nu.veldezo.event_core.data.model.FollowingResponse

/**
 * Retrieves the followed participants and stores them in the database
 */
suspend fun retrieveFollowingCoroutine(repository: ParticipantsRepository, raceId: Long): FollowingResponse {
    //First, get the response from the API
    val response = if (raceId != -1L)
        // A raceId of -1 fetches all races; "event" is passed only when no event is selected.
        repository.participantService.getFollowing(raceId, if(EventManager.hasSelectedEvent()) null else "event")
    else
        repository.participantService.getFollowingAll()

    //Second, insert all participants in database
    if (raceId == -1L || EventManager.hasSelectedEvent()) {
        // Stored only for all races or with a selected event; otherwise only returned.
        repository.participantDao.upsertIds(response.following.map { it.id })
        repository.storeParticipants(response.following)
    }

    return response
}
