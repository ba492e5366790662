/*
 * Shows the continent list with a close button that navigates up. Each tapped continent goes back
 * to CountryListViewModel with its expanded flag inverted. The view model's continent list is
 * observed through a CountriesObserver built on this fragment, for as long as the view exists.
 */
package nu.veldezo.event_core.feature.country_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import countries.CountriesObserver
import countries.CountryListAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentCountryListBinding

@AndroidEntryPoint
class CountryListFragment : Hilt_CountryListFragment(R.layout.fragment_country_list) {

    private val binding by viewBinding(FragmentCountryListBinding::bind)
    private val viewModel by viewModels<CountryListViewModel>()
    private val navigator by lazyNavController()

    private lateinit var adapter: CountryListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener {
            navigator.navigateUp()
        }

        // Tapping a continent toggles its expanded state
        adapter = CountryListAdapter {
            // The item's own counts are passed back unchanged, so tapping a collapsed item
            // (shouldBeExpanded false) calls updateContinent with true and flips only that flag.
            viewModel.updateContinent(it.continent, it.countryCounts, !it.shouldBeExpanded)
        }

        binding.recycler.adapter = adapter

        viewModel.continents.observe(viewLifecycleOwner, Observer(CountriesObserver(this)))
    }
}
