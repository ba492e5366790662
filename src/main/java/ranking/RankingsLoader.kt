package ranking

import app.extensions.apiCall
import app.extensions.extractData
import app.common.AppCoroutines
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

/** The coroutine the view model launches for this loader. */
class RankingsLoader(private val viewModel: RankingViewModel, private val raceId: Long) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.getRankings(raceId)
    }
}
