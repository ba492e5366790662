package nu.veldezo.event_core.feature.settings.editprofile.name

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileNameFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileNameFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
