package ranking

import api.extractData
import app.settings.profile.AppCoroutines
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.getRaces() {
    awaitReady()

    val raceResult = extractData(raceRepository.withCurrentTime())
    val raceList = raceResult ?: raceRepository.raceDao.getAll()

    val prefs = AppCoroutines.defaultPreferences
    val defaultRaceId = prefs.getLong("last_viewed_ranking_race", -1).takeIf { it != -1L }
    // Keep the remembered race only if it is still listed. Otherwise use the first race, or null
    // when the list is empty.
    val targetRaceId = defaultRaceId?.takeIf { id ->  raceList.any { it.id == id } } ?: raceList.firstOrNull()?.id

    selectRace(targetRaceId)

    if (raceList.isEmpty()) {
        awaitRefresh()
    }
}
