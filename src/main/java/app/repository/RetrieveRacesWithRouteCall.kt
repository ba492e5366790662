package app.repository

import kotlin.coroutines.Continuation
import nu.veldezo.event_core.data.model.Race

/**
 * [retrieveRacesWithRoute] as a call that apiCall runs (program/RetrieveRacesCoroutine.kt builds
 * it with the repository, event id, route filter and replace flag; the continuation it passes is
 * not used).
 */
class RetrieveRacesWithRouteCoroutine(
    private val repository: RaceRepository,
    private val eventId: Long,
    private val route: String,
    private val replace: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend () -> List<Race> {
    override suspend fun invoke(): List<Race> = repository.retrieveRacesWithRoute(eventId, route, replace)
}
