package nu.veldezo.event_core.feature.settings.editprofile.gender

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileGenderFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileGenderFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
