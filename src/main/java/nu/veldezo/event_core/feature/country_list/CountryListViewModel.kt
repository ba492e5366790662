/*
 * Keeps the continent rows as LiveData, seeded with one collapsed row per Continent constant, in
 * declaration order, each with no counts. updateContinent builds a new row for the matching
 * continent and publishes a copied list, so observers get a new list instance on every update.
 */
package nu.veldezo.event_core.feature.country_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.CountryRepository
import base.BaseViewModel
import countries.ContinentItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.data.model.CountryCount

@HiltViewModel
class CountryListViewModel @Inject constructor(
    private val countryRepository: CountryRepository
) : BaseViewModel() {

    private val _continents = MutableLiveData<List<ContinentItem>>()
    val continents = _continents as LiveData<List<ContinentItem>>

    init {
        _continents.value = Continent.values().map {
            ContinentItem(
                continent = it, countryCounts = emptyList(), shouldBeExpanded = false
            )
        }
    }

    fun updateContinent(
        continent: Continent, countryCounts: List<CountryCount>, isExpanded: Boolean
    ) {
        val continentItem = ContinentItem(
            continent = continent, countryCounts = countryCounts, shouldBeExpanded = isExpanded,
        )

        // Works on a copy so that the list already delivered to observers is never changed in
        // place; with no current value it starts from an empty list.
        val newList = continents.value?.toMutableList() ?: mutableListOf()
        val index = newList.indexOfFirst {
            it.continent == continent
        }

        // An unknown continent gives index -1 and leaves the list as it was, yet the list is still
        // republished below.
        if (index != -1) newList[index] = continentItem

        _continents.value = newList
    }
}
