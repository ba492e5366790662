package nu.veldezo.event_core.feature.ranking

import androidx.camera.camera2.internal.f_2
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.common.AppCoroutines
import base.BaseViewModel
import app.extensions.toLiveObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.ParticipantProgress
import app.model.RankingListItem as RankingItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.global.Feature
import ranking.AutoUpdateStats
import ranking.RankingAnalytics
import ranking.RankingRacesLoader
import ranking.RankingResultsLoader
import ranking.RankingsLoader
import app.repository.RaceRepository
import app.repository.RankingRepository
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import livedata.EventLiveData
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.RankingStatus
import ranking.linkedParticipantPage
import ranking.sendClickRace
import ranking.nextPage as loadNextPage
import ranking.previousPage as loadPreviousPage

class RankingViewModel(
    val raceRepository: RaceRepository,
    val rankingRepository: RankingRepository,
    val savedState: RankingAnalytics,
) : BaseViewModel() {

    var liveUpdateJob: Job? = null
    var participantsJob: Job? = null
    private var pagesJob: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    var lastRaceKey: String? = null
    var lastRankingKey: String? = null
    var currentSortKey: String? = null

    val selectedRaceId = MutableLiveData<Long?>()
    /**
     * Setting the same race id again does not re-run the race lookup.
     */
    val selectedRaceIdLive = selectedRaceId.distinctUntilChanged()

    val race = selectedRaceIdLive.switchMap { raceId ->
        raceRepository.observeRace(raceId ?: -1L).distinctUntilChanged()
    }

    val rankings = MutableLiveData<List<Ranking>>()

    val selectedRankingId = MutableLiveData<Long?>()
    val selectedRanking: LiveData<Ranking?> = selectedRankingId.switchMap { rankingId ->
        rankingRepository.rankingsDao.observeUsableRanking(rankingId ?: -1L)
    }

    // f_2.s pairs the latest values of both sources
    val rankingItems = f_2.s(rankings, selectedRankingId).map { (rankings, selectedRankingId) ->
        rankings.orEmpty().map { ranking -> RankingItem(ranking, ranking.id == selectedRankingId) }
    }

    val rankingFilter: LiveData<RankingFilter?> = selectedRankingId.switchMap { rankingId ->
        rankingRepository.rankingFilterDao.observeByRankingId(rankingId ?: -1L).distinctUntilChanged()
    }

    val hasFilters =
        rankingFilter.map { filter -> filter != null && !filter.parameters.isNullOrEmpty() }

    val canLoadRanking = f_2.s(selectedRaceIdLive, selectedRankingId).map { (raceId, rankingId) ->
        raceId != null && rankingId != null
    }

    val participants = MediatorLiveData<List<Participant>>().apply {
        addSource(rankingFilter) { filter ->
            filter ?: return@addSource
            // A filter change only reloads when the current ranking is filterable. A null filter
            // never triggers a load.
            if (selectedRanking.value?.filterable == true) {
                fetchParticipants(race.value?.id ?: -1L, selectedRanking.value?.id ?: -1L, filter.parameters.orEmpty())
            }
        }
        addSource(selectedRanking) { ranking ->
            ranking ?: return@addSource
            // Non-filterable rankings always load with an empty filter map, even when a stored
            // filter exists.
            fetchParticipants(ranking.raceId, ranking.id, if (ranking.filterable) rankingFilter.value?.parameters.orEmpty() else emptyMap())
        }
    }
    val participantList = participants

    val selectedParticipant = MutableLiveData<Participant?>()
    val selectedParticipantLive = selectedParticipant

    val canShowProfile = selectedParticipantLive.map { it != null && Feature.PROFILE.isEnabled() }

    val pendingNavigation = MediatorLiveData<Pair<ParticipantProgress, RaceState>>().apply {
        addSource(f_2.s(selectedParticipantLive, race)) { (participant, race) ->
            liveUpdateJob?.cancel()

            // A participant from another race than the one shown is ignored, so navigation never
            // pairs mismatched data.
            if (participant == null || race == null || participant.raceId != race.id) return@addSource
            when (participant.state.raceState) {
                RaceState.DURING -> {
                    liveUpdateJob =
                        viewModelScope.launch(block = AutoUpdateStats(this@RankingViewModel, participant, race))
                }

                RaceState.BEFORE, RaceState.AFTER -> {
                    value = participant.toParticipantProgress() to race.raceState
                }
            }
        }
    }
    val pendingNavigationLive = pendingNavigation

    val loading = MutableLiveData(false)
    val isLoading = loading.toLiveObject()

    init {
        viewModelScope.launch(
            block = RankingRacesLoader(this@RankingViewModel)
        )
    }

    private fun fetchParticipants(raceId: Long, rankingId: Long, filters: Map<String, String>) {
        // Only one results load runs at a time: a load for an earlier ranking or filter is
        // cancelled so its pages don't merge into the new list.
        participantsJob?.cancel()
        pagesJob.cancel()
        pagesJob = SupervisorJob(viewModelScope.coroutineContext[Job])

        participantsJob = viewModelScope.launch(
            block = RankingResultsLoader(this@RankingViewModel, raceId, rankingId, filters)
        )
    }

    // When sorted is set, the new page goes in front of the existing participants
    fun mergeParticipants(
        input: RankingPagedCollection?,
        sorted: Boolean,
        isFirstPage: Boolean,
    ) {
        val newParticipants = input?.items.orEmpty()

        val mutableParticipants = participants
        // Clearing first makes the read below start from an empty list, so a first page replaces
        // the old results instead of adding to them.
        if (isFirstPage) {
            mutableParticipants.value = emptyList()
        }
        val existingParticipants = participants.value?.toMutableList() ?: mutableListOf()

        participants.value = buildList {
            if (sorted) {
                addAll(newParticipants)
                addAll(existingParticipants)
            } else {
                addAll(existingParticipants)
                addAll(newParticipants)
            }
        }
    }

    fun reload() {
        // With a race selected, only its rankings are reloaded. Otherwise the race list is loaded
        // again.
        if (selectedRaceIdLive.value != null) {
            val longValue = selectedRaceIdLive.value ?: -1L
            viewModelScope.launch(
                block = RankingsLoader(this@RankingViewModel, longValue)
            )
        } else viewModelScope.launch(
            block = RankingRacesLoader(this@RankingViewModel)
        )
    }

    fun selectRace(raceId: Long?) {
        if (raceId != selectedRaceId.value) {
            // Ranking ids are tied to a race, so picking a different race clears the ranking and
            // canLoadRanking turns false until a new one is chosen.
            selectedRankingId.value = null
        }
        selectedRaceId.value = raceId

        if (raceId != null) {
            viewModelScope.launch(
                block = RankingsLoader(this@RankingViewModel, raceId)
            )
        }
    }

    fun selectRanking(rankingId: Long?) {
        // The preference is written only on a real change. A null ranking is stored as -1.
        if (rankingId != selectedRankingId.value) {
            AppCoroutines.defaultPreferences.edit {
                putLong("last_viewed_ranking", rankingId ?: -1L)
            }

            selectedRankingId.value = rankingId
        }
    }

    // ---- What the ranking screen and the loaders (ranking/*) call ----

    /** The analytics of the ranking screen (the holder the view model is built with). */
    val analytics: RankingAnalytics
        get() = savedState

    /** The next page's link (the last page loaded forward). */
    var nextUrl: String?
        get() = lastRaceKey
        set(value) {
            lastRaceKey = value
        }

    /** The sort key of the results shown (from the server's "meta"). */
    var sortKey: String?
        get() = currentSortKey
        set(value) {
            currentSortKey = value
        }

    /** Whether the selected ranking's results are official. */
    val isOfficial: LiveData<Boolean> = selectedRanking.map { it?.status == RankingStatus.OFFICIAL }

    /** The pull-to-refresh state: true while a loader runs. */
    val isLoadingState: LiveData<Boolean> = loading

    /** Asks the screen to scroll its results to the top (once per request). */
    val scrollToTopEvent = SingleLiveEvent<Unit>()

    /** Where the screen is to go next (race picker, filter, search, info); each is handled once. */
    val navigation = EventLiveData<NavDirections>()

    /** A loader starts: the screen shows it is loading. */
    fun awaitReady() {
        loading.value = true
    }

    /** A loader is done. */
    fun awaitRefresh() {
        loading.value = false
    }

    /** Adds a page after the results, or before them when [previous]. */
    fun mergeParticipants(input: RankingPagedCollection?, previous: Boolean = false) =
        mergeParticipants(input, sorted = previous, isFirstPage = false)

    fun nextPage(pageUrl: String) {
        viewModelScope.launch(pagesJob) { loadNextPage(pageUrl) }
    }

    fun previousPage(pageUrl: String) {
        viewModelScope.launch(pagesJob) { loadPreviousPage(pageUrl) }
    }

    /**
     * Shows the page that holds the user's own participant (the one the server names in the
     * results' meta): pages on from the shown one until it is on the page or there is no next one.
     */
    fun linkedParticipant() {
        val participant = selectedParticipant.value ?: return
        viewModelScope.launch {
            while (participants.value.orEmpty().none { it.id == participant.id }) {
                val next = lastRaceKey ?: break
                linkedParticipantPage(next)
                if (lastRaceKey == next) break
            }
        }
    }

    /** Fetches the race (picked in the race list) into the cache, so its name shows, and reports the pick. */
    fun fetchRace(raceId: Long) {
        viewModelScope.launch {
            raceRepository.refreshRace(raceId)
            sendClickRace(raceId)
        }
    }

    fun scrollToTop() {
        scrollToTopEvent.value = Unit
    }

    /** Opens the race list sheet with the shown race ticked; the pick comes back as request_selected_race. */
    fun openRaceSelection() {
        navigation.value = directions(R.id.action_ranking_list_to_raceListBottomSheetFragment, bundleOf("selectedRaceId" to (selectedRaceId.value ?: -1L)))
    }

    /** Opens the filter of the selected ranking (its filter is stored per ranking). */
    fun openFilter() {
        val rankingId = selectedRankingId.value ?: return
        navigation.value = directions(R.id.action_ranking_list_to_rankingFilterFragment, bundleOf("eventId" to rankingId))
    }

    /** Opens the search in the selected ranking of the shown race. */
    fun search() {
        val rankingId = selectedRankingId.value ?: return
        navigation.value = directions(
            R.id.action_ranking_list_to_searchRankingFragment,
            bundleOf("raceId" to rankingId, "raceIdValue" to (selectedRaceId.value ?: -1L)),
        )
    }

    fun showInfo() {
        navigation.value = directions(R.id.action_ranking_list_to_rankingInfoBottomSheetFragment, Bundle())
    }

    private fun directions(action: Int, args: Bundle): NavDirections = object : NavDirections {
        override val actionId: Int = action
        override val arguments: Bundle = args
    }
}
