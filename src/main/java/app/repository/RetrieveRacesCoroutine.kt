package app.repository

import nu.veldezo.event_core.data.model.Race

/**
 * Retrieve races from API for a specific event and replace all stored races for this event.
 *
 * @param eventId The event id
 */
suspend fun RaceRepository.retrieveRaces(eventId: Long): List<Race> {
    // Only ids the API returns are deleted first, so stored races missing from the response
    // remain.
    val races = raceService.getRaces(eventId)

    // Delete existing races
    raceDao.deleteByIds(races.map { it.id })

    // Actually REPLACE races in database
    raceDao.replaceRaces(true, races)

    return races
}
