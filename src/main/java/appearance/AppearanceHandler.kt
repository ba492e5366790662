package appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import app.common.AppCoroutines
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment

/**
 * The appearance chosen: kept as "dark_mode_setting" (the night mode the app starts with), applied
 * as the app's night mode, and shown in the appearance field.
 */
class AppearanceHandler(private val fragment: SettingsAppearanceFragment) : Observer<AppAppearance> {
    override fun onChanged(value: AppAppearance) {
        AppCoroutines.defaultPreferences.edit().putInt("dark_mode_setting", value.setting).apply()
        if (AppCompatDelegate.getDefaultNightMode() != value.setting) AppCompatDelegate.setDefaultNightMode(value.setting)
        fragment.view?.findViewById<nu.veldezo.shared.components.VeldezoInput>(com.mylaps.eventapp.emociontimerapp.R.id.appearance)
            ?.setText(fragment.getString(value.titleResId))
    }
}
