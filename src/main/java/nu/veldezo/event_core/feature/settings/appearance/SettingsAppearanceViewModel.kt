/*
 * Loads the stored appearance choice once, at construction, and exposes it as LiveData that the
 * appearance screen both reads and writes.
 */
package nu.veldezo.event_core.feature.settings.appearance

import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.data.model.AppAppearance
import app.common.AppCoroutines
import base.BaseViewModel

class SettingsAppearanceViewModel : BaseViewModel() {

    val appearanceState: MutableLiveData<AppAppearance>

    init {
        val preferences = AppCoroutines.defaultPreferences
        val i = preferences.getInt("dark_mode_setting", -1)
        // The stored int, or -1 when the key is absent, must equal some entry's setting. Otherwise
        // first throws NoSuchElementException and construction fails.
        val appearance = AppAppearance.values().first { it.setting == i }
        appearanceState = MutableLiveData(appearance)
    }
    val appearanceLiveData = appearanceState
}
