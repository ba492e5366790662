/*
 * Runs the ranking search. Text in queryLiveData is filtered by length and debounced, then a
 * single coroutine fetches the race's ranking filter and the matching participants, and their page
 * replaces the list exposed as results. A new search cancels the previous job, so only the latest
 * query fills the list. loadingLiveData is raised and lowered around each fetch, and nextCursor
 * keeps the next-page link for loaders that extend resultsList through mergeResults.
 */
package nu.veldezo.event_core.feature.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.extensions.clearItems
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RankingPagedCollection
import app.repository.RaceRepository
import app.repository.RankingRepository
import app.extensions.extractData

@HiltViewModel
class SearchRankingViewModel @Inject constructor(
    val rankingRepository: RankingRepository,
    val raceRepository: RaceRepository,
) : BaseViewModel() {
    val queryLiveData = MutableLiveData<String?>()

    /**
     * Kept so each new search can cancel one that is still waiting or loading.
     */
    private var searchJob: Job? = null
    var nextCursor: String? = null
    var searchQuery: String? = null

    val raceIdLiveData = MutableLiveData<Long>()

    val raceLiveData = raceIdLiveData.map {
        raceRepository.observeRace(it)
    }

    /**
     * Stays -1 until set; it goes to getRankingFilter and as the second id of getRankingResults.
     */
    var raceId: Long = -1

    private val resultsLiveData = MediatorLiveData<List<Participant>>().apply {
        // One- and two-character queries are ignored and the old results stay; null or empty runs
        // an unfiltered search, so "ab" does nothing while "abc" and "" both search.
        addSource(queryLiveData) { query ->
            when {
                query.isNullOrEmpty() -> getResultsForQuery(query = null, immediate = false)
                query.length >= 3 -> getResultsForQuery(query = query, immediate = false)
            }
        }
    }

    val results = resultsLiveData as LiveData<List<Participant>>

    fun getResultsForQuery(query: String?, immediate: Boolean) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Typed queries wait 500 ms, so a burst of keystrokes yields one request; refresh
            // skips the wait.
            if (!immediate) {
                delay(500)
            }
            prepareResults()
            val rankingFilter = rankingRepository.getRankingFilter(raceId)
            rankingRepository.getRankingResults(
                raceIdLiveData.value ?: -1,
                raceId,
                query,
                rankingFilter?.parameters ?: emptyMap()
            ).extractData()?.let {
                // When extractData returns null, the list and the cursor are left as they were.
                nextCursor = it.pagination?.links?.next
                // Cleared first, so the new page replaces the earlier results instead of being
                // appended to them.
                resultsLiveData.clearItems()
                resultsLiveData.mergeResults(it, false)
            }
            finishResults()
        }
    }


    companion object {
        fun MediatorLiveData<List<Participant>>.mergeResults(
            result: RankingPagedCollection,
            fromBottom: Boolean
        ) {
            // The old items are snapshotted before value is replaced. For example, with previous
            // [a, b] and new [c], fromBottom gives [c, a, b] and otherwise [a, b, c].
            val previousItems = this.value?.toList().orEmpty()
            this.value = mutableListOf<Participant>().apply {
                val newItems = result.items

                // Prepend the new items when fromBottom is set, otherwise append them
                if (fromBottom) {
                    addAll(newItems)
                    addAll(previousItems)
                } else {
                    addAll(previousItems)
                    addAll(newItems)
                }
            }
        }
    }


    // ---- What the search screen and its handlers (ranking/*) call ----

    /** True while a search or page loads (the screen's pull-to-refresh). */
    val loadingLiveData = MutableLiveData(false)

    /** A search starts. */
    fun prepareResults() {
        loadingLiveData.value = true
    }

    /** A search ends (with or without results). */
    fun finishResults() {
        loadingLiveData.value = false
    }

    /** Pull to refresh: the current query again, at once. */
    fun refresh() = getResultsForQuery(queryLiveData.value?.takeIf { it.length >= 3 }, true)

    /** The results the screen shows, for the paging loaders. */
    internal val resultsList: MediatorLiveData<List<Participant>>
        get() = resultsLiveData
}
