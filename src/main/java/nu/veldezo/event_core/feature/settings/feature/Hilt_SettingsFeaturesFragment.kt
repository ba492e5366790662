package nu.veldezo.event_core.feature.settings.feature

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsFeaturesFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsFeaturesFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
