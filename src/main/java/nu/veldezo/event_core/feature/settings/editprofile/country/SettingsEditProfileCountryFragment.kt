/*
 * Lets the user choose a country for their profile and save it. The fragment shares
 * SettingsEditProfileViewModel with the other screens of the editProfile navigation graph and
 * reads the bottom inset from the activity's MainViewModel. Tapping the country field asks the
 * view model to emit countryPicker, which opens a dialog. Picking an entry stores the chosen
 * country in the view model. Save calls updateCountry; its success, error and loading events then
 * navigate back, show a toast or toggle the spinner.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.mylaps.eventapp.emociontimerapp.R
import nl.darkbyte.country_data.Country
import nl.darkbyte.country_data.CountryData
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.ui.extensions.lazyNavController
import nl.darkbyte.country_data.exception.CountryDataException
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileCountryBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import app.extensions.observeValues
import app.extensions.viewBinding

@AndroidEntryPoint
class SettingsEditProfileCountryFragment : Fragment(R.layout.fragment_settings_edit_profile_country) {

    private val binding by viewBinding(FragmentSettingsEditProfileCountryBinding::bind)
    /**
     * Scoped to the editProfile graph, so this instance and its pending selection live as long as
     * that graph is on the back stack.
     */
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)

    private val mainViewModel: MainViewModel by activityViewModels()
    private val navController by lazyNavController()

    /**
     * All countries except the "xx" entry, sorted by name
     */
    private val countries: List<Country> =
        (if (CountryData.context != null) CountryData.countries else null)
            ?.filter { it.code != "xx" }
            ?.sortedBy { it.name }
            ?: throw CountryDataException()

    override fun onViewCreated(view: View, bundle: Bundle?) {

        binding.back.setOnClickListener {
            navController.navigateUp()
        }

        binding.saveButton.setOnClickListener {
            viewModel.updateCountry()
        }

        binding.loader.setIndeterminateTintList(EventManager.getPrimaryColorStateList())
        binding.country.setIconTint(EventManager.getPrimaryColor())
        binding.country.setOnClickListener {
            viewModel.selectCountry()
        }
        // The list of countries the page offers; the one chosen is kept until saved.
        viewModel.countryPicker.observe(viewLifecycleOwner) {
            // The item index `which` lines up with `countries` because the names are mapped from
            // that list in the same order.
            AlertDialog.Builder(requireContext()).setItems(countries.map { it.name }.toTypedArray()) { _, which ->
                viewModel.selectCountry(countries[which])
                binding.country.setText(countries[which].name)
            }.show()
        }

        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            val code = profile?.countryCode ?: return@observe

            // A code with no match in the filtered list, such as "xx", leaves the field empty.
            binding.country.setText(countries.find { it.code == code }?.name ?: "")
        }

        viewModel.countryUpdateError.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.settingsupdatecountrymutationerror, Toast.LENGTH_SHORT).show()
        }

        viewModel.countryUpdated.observe(viewLifecycleOwner) {
            navController.navigateUp()
        }

        viewModel.isLoading.observeValues(viewLifecycleOwner) {
            binding.loader.isVisible = it
        }

        mainViewModel.bottomInset.observe(viewLifecycleOwner) {
            // Pads the root by the inset so the save button stays clear of the bottom navigation
            // area.
            binding.root.updatePadding(bottom = it)
        }
    }
}
