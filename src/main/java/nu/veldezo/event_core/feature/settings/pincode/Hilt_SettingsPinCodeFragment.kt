package nu.veldezo.event_core.feature.settings.pincode

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsPinCodeFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsPinCodeFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
