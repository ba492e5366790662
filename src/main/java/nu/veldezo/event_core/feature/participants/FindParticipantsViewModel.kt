package nu.veldezo.event_core.feature.participants

import app.participants.findParticipantsNextPageCoroutine
import app.database.observe
import kotlinx.coroutines.sync.Mutex
import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import participants.AnalyticsManager
import app.model.RaceListItem
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import base.BaseViewModel

class FindParticipantsViewModel @Inject constructor(
    val raceRepository: RaceRepository,
    val participantsRepository: ParticipantsRepository,
    profileRepository: ProfileRepository,
    val analytics: AnalyticsManager
) : BaseViewModel() {

    /**
     * This stays null until the first page arrives, so loadNextPage does nothing before then.
     */
    var pagination: Pagination? = null

    /**
     * -1 means no race is chosen. The StateFlow always holds a value, so participants load for -1
     * at start.
     */
    val selectedRaceId = MutableStateFlow(-1L)

    val raceItems = f_2.s(raceRepository.raceDao.observe(), selectedRaceId.asLiveData())
        .map { (races, selectedId) ->
            // Fall back to the first race when none is selected
            val selectedRaceId = selectedId ?: races?.firstOrNull()?.id ?: -1L
            races.orEmpty().map { race ->
                RaceListItem(
                    race = race,
                    selected = race.id == selectedRaceId
                )
            }
        }

    init {
        // The derived profile LiveData is not kept
        profileRepository.observeProfile().distinctUntilChanged()
    }

    private val participantsLiveData = MediatorLiveData<List<Participant>>()
    val participants: LiveData<List<Participant>> = participantsLiveData

    init {
        // Load the participants whenever the selected race changes
        participantsLiveData.addSource(selectedRaceId.asLiveData()) {
            // This also fires for the initial value, so a list load starts as soon as participants
            // is observed.
            if (it != null) loadParticipants(it)
        }
    }

    /**
     * pagination always tracks the latest page. A reset replaces the list with page 1. Otherwise
     * 20 shown items plus a page of 20 give 40.
     */
    fun appendPage(page: PagedCollection<Participant>, resetList: Boolean) {
        pagination = page.pagination
        if (resetList) {
            participantsLiveData.value = emptyList()
        }

        // If no list exists yet, the page items become the list.
        participantsLiveData.value = participantsLiveData.value
            ?.toMutableList()
            ?.apply { addAll(page.items) }
            ?: page.items.toMutableList()
    }

    /**
     * Reloads the races and the participants of the selected race.
     */
    fun refresh() {
        // The race refresh is not awaited and runs alongside the participant reload.
        viewModelScope.launch {
            raceRepository.refreshRaces()
        }
        loadParticipants(selectedRaceId.value)
    }

    private var loadJob: Job? = null

    fun loadNextPage() {
        // Stop while another load runs
        if (loadJob?.isActive == true) return
        // Stop when there is no further page
        val nextPage = pagination?.nextPage() ?: return
        loadJob = viewModelScope.launch {
            appendPage(participantsRepository.getParticipants(selectedRaceId.value, nextPage), false)
        }
    }

    private fun loadParticipants(raceId: Long) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Always requests page 1 and resets the list.
            appendPage(participantsRepository.getParticipants(raceId, 1), true)
        }
    }

    private val loadLock = Mutex()

    /** Waits until no other load of this screen runs, then marks it loading. */
    suspend fun awaitReady() {
        loadLock.lock()
        startLoading()
    }

    /** Ends the load that awaitReady began. */
    fun awaitFinished() {
        stopLoading()
        loadLock.unlock()
    }

    /** Appends the page behind [url] (a pagination next link). */
    suspend fun nextPage(url: String) = findParticipantsNextPageCoroutine(this, url)
}
