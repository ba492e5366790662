/*
 * Shows a settings screen that lists unit choices in a RecyclerView and saves whichever one the
 * user picks to the default preferences. The view model's LiveData supplies the list, which
 * reaches the adapter only after the view is created. The adapter callback and the nested object
 * both map an enum's type to a preference key and store the constant's name.
 */
package nu.veldezo.event_core.feature.settings.units

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.databinding.FragmentSettingsUnitsBinding
import app.preferences.defaultPreferences
import units.UnitsAdapter

@AndroidEntryPoint
class SettingsUnitsFragment : Hilt_SettingsUnitsFragment(R.layout.fragment_settings_units) {

    private val binding by viewBinding(FragmentSettingsUnitsBinding::bind)
    private val viewModel by viewModels<SettingsUnitsViewModel>()
    private val navigation by lazyNavController()

    // Stores the selected unit in the default preferences
    val unitsAdapter = UnitsAdapter {

        // The enum's type picks the key and the constant's name is the value, so
        // UnitDistance.MILES saves "MILES" under "unit_distance". A unit of any other type matches
        // no branch, and nothing is written.
        when (it) {
            is UnitSpeed -> defaultPreferences.edit {
                putString("unit_speed", it.name)
            }
            is UnitDistance -> defaultPreferences.edit {
                putString("unit_distance", it.name)
            }
            is UnitTemperature -> defaultPreferences.edit {
                putString("unit_temperature", it.name)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navigation.navigateUp() }

        binding.recycler.adapter = unitsAdapter

        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each emitted
        // list is assigned to the adapter's dataSet.
        viewModel.units.observe(viewLifecycleOwner) {
            unitsAdapter.dataSet = it
        }
    }

    /** A chosen unit kept under its own preference key ("unit_speed", "unit_distance", "unit_temperature"), by name. */
    object UnitPreferenceSaver : (Enum<*>) -> Unit {
        override fun invoke(unit: Enum<*>) {
            // An enum of any other type returns here, before a preferences edit is opened.
            val key = when (unit) {
                is UnitSpeed -> "unit_speed"
                is UnitDistance -> "unit_distance"
                is UnitTemperature -> "unit_temperature"
                else -> return
            }
            defaultPreferences.edit { putString(key, unit.name) }
        }
    }
}
