package countries

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.ComponentResolver
import app.di.singletonComponent
import app.extensions.apiCall
import app.repository.CountryRepository
import app.repository.RetrieveForContinentSuspend
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.country_list.CountryListViewModel

/**
 * Shows the continents in the fragment's list. A continent opened before its countries are known
 * has them fetched (countries of the continent with their event counts) and is updated with them.
 */
class CountriesObserver(private val fragment: CountryListFragment) : (List<ContinentItem>) -> Unit {

    override fun invoke(items: List<ContinentItem>) {
        val recycler = fragment.view?.findViewById<RecyclerView>(R.id.recycler) ?: return
        (recycler.adapter as? CountryListAdapter)?.submitList(items)

        val viewModel = ViewModelProvider(fragment)[CountryListViewModel::class.java]
        items.filter { it.shouldBeExpanded && it.countryCounts.isEmpty() }.forEach { item ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val repository = ComponentResolver(fragment.singletonComponent()).get(CountryRepository::class.java)
                val counts = apiCall { RetrieveForContinentSuspend(repository, item.continent)() }.data
                    ?.takeIf { it.isNotEmpty() } ?: return@launch
                viewModel.updateContinent(item.continent, counts, true)
            }
        }
    }
}
