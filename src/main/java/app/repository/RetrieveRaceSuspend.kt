/*
 * Fetches one race of the selected event, inserts it into the race DAO and returns it.
 */
package app.repository

import app.event.EventManager

class RetrieveRaceSuspend(
    private val repository: RaceRepository,
    private val raceId: Long,
) {
    suspend operator fun invoke() = repository.raceService
        .getRace(raceId = raceId, eventId = EventManager.selectedEventId)
        .also { repository.raceDao.insert(it) }
}
