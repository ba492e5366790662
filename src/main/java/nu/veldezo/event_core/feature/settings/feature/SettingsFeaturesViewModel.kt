/*
 * Exposes every Feature value except UNKNOWN as LiveData, in enum declaration order, for the
 * features screen.
 */
package nu.veldezo.event_core.feature.settings.feature

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import nu.veldezo.event_core.global.Feature

class SettingsFeaturesViewModel : BaseViewModel() {

    val features = MutableLiveData(Feature.values().filterNot { it == Feature.UNKNOWN }.toList())

}
