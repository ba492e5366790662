/*
 * Loads a page of ranking results once the view model is ready. It tries the server first and,
 * when that yields no data, the cached ranking for the participant in the selected event. The
 * page's next link, highlighted participant and sort key are stored on the view model before its
 * participants are merged. The loading state then ends with awaitRefresh. RankingResultsLoader
 * runs this as a coroutine block.
 */
package ranking

import app.extensions.apiCall
import app.extensions.extractData
import app.event.EventManager
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.getResultsForRanking(
    rankingId: Long,
    participantId: Long,
    params: Map<String, String>,
) {
    awaitReady()

    val pagedList =
        extractData(apiCall { rankingRepository.retrieveRankingResults(rankingId, participantId, params) })
            ?: rankingRepository.rankingsCacheDao.findRanking(participantId, EventManager.getSelectedEventId())?.rankings

    // With no page from either source, nextUrl, the selected participant and sortKey are all set
    // to null.
    nextUrl = pagedList?.pagination?.links?.next
    selectedParticipant.value = pagedList?.meta?.participant
    sortKey = pagedList?.meta?.sortKey
    mergeParticipants(pagedList, prepend = false, mergeFromCache = true)
    awaitRefresh()
}

/** The coroutine the view model launches for this loader. */
class RankingResultsLoader(
    private val viewModel: RankingViewModel,
    private val raceId: Long,
    private val rankingId: Long,
    private val filters: Map<String, String>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.getResultsForRanking(raceId, rankingId, filters)
    }
}

/** A first page (from the server or the cache): it replaces the results, or goes in front when prepend. */
internal fun RankingViewModel.mergeParticipants(
    input: nu.veldezo.event_core.data.model.RankingPagedCollection?,
    prepend: Boolean,
    mergeFromCache: Boolean,
) = mergeParticipants(input, sorted = prepend, isFirstPage = mergeFromCache)
