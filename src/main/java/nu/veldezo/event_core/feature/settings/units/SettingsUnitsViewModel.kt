/*
 * Holds what the units screen lists: a single options item with two distance choices, each pairing
 * a string resource with its UnitDistance value. The list is built once, when the view model is
 * constructed.
 */
package nu.veldezo.event_core.feature.settings.units

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.SettingsItem
import app.model.GroupItem as UnitOption

@HiltViewModel
class SettingsUnitsViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Only distance choices are offered, even though the fragment can also store speed and
     * temperature units.
     */
    val units = MutableLiveData(
        listOf(
            SettingsItem.Options(
                listOf(
                    UnitOption(R.string.settings_unit_distance_kilometers, UnitDistance.KILOMETERS),
                    UnitOption(R.string.settings_unit_distance_miles, UnitDistance.MILES),
                ),
            ),
        ),
    )
}
