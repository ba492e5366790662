package nu.veldezo.event_core.feature.settings.editprofile.password

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfilePasswordFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfilePasswordFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
