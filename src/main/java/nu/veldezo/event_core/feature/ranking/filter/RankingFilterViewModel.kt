package nu.veldezo.event_core.feature.ranking.filter

import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import base.BaseViewModel
import nu.veldezo.event_core.data.model.FilterOption
import app.repository.RankingRepository
import sd.RankingFilterSettings
import androidx.lifecycle.viewModelScope
import app.event.EventManager
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.RankingFilter

@HiltViewModel
class RankingFilterViewModel @Inject constructor(
    val repository: RankingRepository,
    val settings: RankingFilterSettings
) : BaseViewModel() {

    val filterOptions = MutableLiveData<List<FilterOption>>()
    val selectedEventId = MutableLiveData<Long>()

    val filterValues = MediatorLiveData<Map<String, String>>()

    // Pairs the options with the saved values and maps them to list items
    val optionItems = f_2.s(filterOptions, filterValues).map(FilterOptionMapper)

    init {
        // Get current saved filters
        val filterVals = selectedEventId.switchMap {
            // The DAO query runs only once an event id is set, and runs again for each new id.
            repository.rankingFilterDao.observeByRankingId(it)
        }

        filterValues.addSource(filterVals) {
            // No saved filter for the event gives an empty map instead of null, so every option
            // item shows no value.
            filterValues.value = it?.values ?: mapOf()
        }
    }

    /** The analytics the screen reports its view through. */
    val analytics: RankingFilterSettings
        get() = settings

    /** The stored value of each filter key (a key that is not set is left out). */
    val selectedOptions: androidx.lifecycle.LiveData<Map<String, String?>> = filterValues.map { it }

    /**
     * Stores [value] for the filter [key] of the ranking (null clears it). The filter is kept in the
     * local database (ranking_filter), where the ranking list picks it up.
     */
    fun setFilterValue(key: String, value: String?) {
        val values = filterValues.value.orEmpty().toMutableMap()
        if (value == null) values.remove(key) else values[key] = value
        store(values)
    }

    /** Drops the value of the filter [key]; [screenType] names the screen the option was shown on. */
    @Suppress("UNUSED_PARAMETER")
    fun clearFilterOption(key: String, screenType: nu.veldezo.event_core.data.model.FilterScreenType) = setFilterValue(key, null)

    /** Clears every filter of the ranking. */
    fun clearAllFilters() = store(emptyMap())

    private fun store(values: Map<String, String>) {
        val rankingId = selectedEventId.value ?: return
        filterValues.value = values
        viewModelScope.launch {
            repository.rankingFilterDao.insert(
                RankingFilter(rankingId = rankingId, eventId = EventManager.selectedEventId, parameters = values)
            )
        }
    }
}
