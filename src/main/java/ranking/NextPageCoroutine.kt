package ranking

import app.extensions.extractData
import nu.veldezo.event_core.feature.ranking.RankingViewModel

/**
 * Load next page and merge results
 */
internal suspend fun RankingViewModel.nextPage(pageUrl: String) {
    val response = rankingRepository.retrieveResultsWithUrl(pageUrl)
    // On failure, neither lastRaceKey nor the list changes.
    val result = response.extractData() ?: return

    // Set up pagination
    lastRaceKey = result.pagination?.links?.next

    // Merge participants into the list
    mergeParticipants(result)
}
