package app.repository

import app.event.EventManager

/**
 * Retrieves the rankings of a race and replaces the stored rankings of that race with them
 */
suspend fun retrieveRankingsCoroutine(repository: RankingRepository, raceId: Long) = run {
    //First, get the response from the API
    val response = repository.rankingService.getRankings(raceId, EventManager.selectedEventId)
    //Second, delete all ranking in the race
    repository.rankingsDao.deleteByEvent(raceId)
    //Third, insert all results in database
    repository.rankingsDao.insertAll(response)
    // The old rankings are deleted only after the request has completed.
    response
}
