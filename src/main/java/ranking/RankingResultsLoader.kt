package ranking

import api.apiCall
import api.extractData
import app.event.EventManager
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.getResultsForRanking(
    rankingId: Long,
    participantId: Long,
    params: Map<String, String>,
) {
    awaitReady()

    // The cache lookup is keyed by participant and selected event, not by ranking.
    val pagedList =
        extractData(apiCall { rankingRepository.retrieveRankingResults(rankingId, participantId, params) })
            ?: rankingRepository.rankingsCacheDao.findRanking(participantId, EventManager.getSelectedEventId())?.rankings

    // A null page resets nextUrl, participant and sortKey to null.
    nextUrl = pagedList?.pagination?.links?.next
    selectedParticipant.value = pagedList?.meta?.participant
    sortKey = pagedList?.meta?.sortKey
    mergeParticipants(pagedList, prepend = false, mergeFromCache = true)
    awaitRefresh()
}
