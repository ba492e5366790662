package ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.extensions.extractData
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel.Companion.mergeResults

/** Shows the search's loading state as the pull-to-refresh spinner. */
class LoadingStateHandler(private val fragment: SearchRankingFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.swipeRefresh.isRefreshing = value
    }
}

/** Follows the race the search is in (the view model hands its stored race) and shows its name. */
class RaceObserver(private val fragment: SearchRankingFragment) : Observer<LiveData<Race>> {
    override fun onChanged(value: LiveData<Race>) {
        value.observe(fragment.viewLifecycleOwner) { race -> fragment.binding.raceName.text = race?.name }
    }
}

/** Shows the results, with a row that loads the previous or next page where there is one. */
class ResultsStateHandler(private val fragment: SearchRankingFragment) : Observer<List<Participant>> {
    override fun onChanged(value: List<Participant>) {
        val viewModel = fragment.viewModel
        fragment.adapter.submitParticipants(value, viewModel.searchQuery != null, viewModel.nextCursor != null)
    }
}

/** Appends the page at [pageUrl] (the next link) to the results; a failed request changes nothing. */
suspend fun SearchRankingViewModel.loadNextPage(pageUrl: String) {
    val page = rankingRepository.retrieveResultsWithUrl(pageUrl).extractData() ?: return
    nextCursor = page.pagination?.links?.next
    resultsList.mergeResults(page, false)
}

/** Puts the page at [pageUrl] (the previous link) before the results; a failed request changes nothing. */
suspend fun SearchRankingViewModel.loadPreviousPage(pageUrl: String) {
    val page = rankingRepository.retrieveResultsWithUrl(pageUrl).extractData() ?: return
    searchQuery = page.pagination?.links?.previous
    resultsList.mergeResults(page, true)
}
