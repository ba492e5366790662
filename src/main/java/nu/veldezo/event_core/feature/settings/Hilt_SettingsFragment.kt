package nu.veldezo.event_core.feature.settings

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
