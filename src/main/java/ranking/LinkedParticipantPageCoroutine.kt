/*
 * Loads a results page from a URL and replaces the whole participant list with it, resetting both
 * pagination keys from that page.
 */
package ranking

import app.extensions.extractData
import app.ui.extensions.clearItems
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.ranking.RankingViewModel

internal suspend fun RankingViewModel.linkedParticipantPage(pageUrl: String) {
    val response = rankingRepository.retrieveResultsWithUrl(pageUrl)
    val result =
        response.extractData() ?: return

    // Set up pagination
    lastRankingKey = result.pagination?.links?.previous
    lastRaceKey = result.pagination?.links?.next

    // Replace item list
    participants.clearItems()
    mergeParticipants(result)

    // Waits half a second after the list is replaced before clearing the loading flag.
    delay(500)
    isLoading.value = false
}
