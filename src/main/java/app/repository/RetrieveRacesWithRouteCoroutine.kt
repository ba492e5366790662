package app.repository

import nu.veldezo.event_core.data.model.Race

/**
 * Retrieve races from API for a specific event, filter by route and store them.
 *
 * @param eventId The event id
 * @param route The filter route
 * @param replace Selects how the races are stored
 */
suspend fun RaceRepository.retrieveRacesWithRoute(eventId: Long, route: String, replace: Boolean): List<Race> {
    // Only races on this route are fetched, so the deletion below touches just their ids and other
    // stored races stay.
    val races = raceService.getRacesWithRoute(eventId, route)

    // Delete existing races
    raceDao.deleteByIds(races.map { it.id })

    // Store races in database
    if (replace) raceDao.insertRaces(races)
    else raceDao.replaceRaces(false, races)

    return races
}
