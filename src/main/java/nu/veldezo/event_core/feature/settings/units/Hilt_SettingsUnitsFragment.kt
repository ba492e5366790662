package nu.veldezo.event_core.feature.settings.units

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsUnitsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsUnitsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
