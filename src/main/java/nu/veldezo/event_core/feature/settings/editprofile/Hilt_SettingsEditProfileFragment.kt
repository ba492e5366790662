package nu.veldezo.event_core.feature.settings.editprofile

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
