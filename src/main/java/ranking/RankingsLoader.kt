package ranking

import api.apiCall
import api.extractData
import app.settings.profile.AppCoroutines
import app.ui.extensions.clearItems
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.getRankings(raceId: Long) {
    awaitReady()

    val apiResult = apiCall { rankingRepository.retrieveRankings(raceId) }
    // Falls back to the cached rankings for this race when the call yields no data.
    val list: List<Ranking> = extractData(apiResult) ?: rankingRepository.rankingsDao.getRankings(raceId)
    rankings.value = list

    val prefs = AppCoroutines.defaultPreferences
    val defaultRankingId = prefs.getLong("last_viewed_ranking", -1).takeIf { it != -1L }
    val targetRankingId = defaultRankingId?.takeIf { id -> list.any { it.id == id } } ?: list.firstOrNull()?.id
    selectRanking(targetRankingId)

    if (list.isEmpty()) {
        // With no rankings, stale participant rows are cleared.
        participants.clearItems()
        awaitRefresh()
    }
}
