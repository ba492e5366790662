package nu.veldezo.event_core.feature.ranking.filter

import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nf.BaseViewModel
import nu.veldezo.event_core.data.model.FilterOption
import app.repository.RankingRepository
import sd.RankingFilterSettings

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
}
