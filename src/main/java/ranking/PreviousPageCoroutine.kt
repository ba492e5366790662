package ranking

import app.extensions.extractData
import nu.veldezo.event_core.feature.ranking.RankingViewModel

/**
 * Load previous page and merge results
 */
internal suspend fun RankingViewModel.previousPage(pageUrl: String) {
    val response = rankingRepository.retrieveResultsWithUrl(pageUrl)
    // On failure nothing changes; otherwise only lastRankingKey moves and items merge as previous.
    val result = response.extractData() ?: return

    // Set up pagination
    lastRankingKey = result.pagination?.links?.previous

    // Merge participants into the list
    mergeParticipants(result, previous = true)
}
