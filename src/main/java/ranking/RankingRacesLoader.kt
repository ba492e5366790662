/*
 * Picks the race the ranking screen opens on, once the view model is ready. Races come from the
 * repository call, or from the local database when that yields no data. The last viewed race is
 * chosen if it is still in the list, otherwise the first race. RankingRacesLoader runs this as a
 * coroutine block.
 */
package ranking

import app.extensions.extractData
import app.common.AppCoroutines
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.getRaces() {
    awaitReady()

    val raceResult = extractData(raceRepository.withCurrentTime())
    val raceList = raceResult ?: raceRepository.raceDao.getAll()

    val prefs = AppCoroutines.defaultPreferences
    val defaultRaceId = prefs.getLong("last_viewed_ranking_race", -1).takeIf { it != -1L }
    val targetRaceId = defaultRaceId?.takeIf { id ->  raceList.any { it.id == id } } ?: raceList.firstOrNull()?.id

    selectRace(targetRaceId)

    if (raceList.isEmpty()) {
        awaitRefresh()
    }
}

/** The coroutine the view model launches for this loader. */
class RankingRacesLoader(private val viewModel: RankingViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.getRaces()
    }
}
