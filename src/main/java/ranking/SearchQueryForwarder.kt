/*
 * Passes each search text to the search ranking fragment's view model by setting its query
 * LiveData.
 */
package ranking

import nu.veldezo.event_core.feature.ranking.SearchRankingFragment

class SearchQueryForwarder(
    val fragment: SearchRankingFragment,
) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.viewModel.queryLiveData.value = query
    }
}
