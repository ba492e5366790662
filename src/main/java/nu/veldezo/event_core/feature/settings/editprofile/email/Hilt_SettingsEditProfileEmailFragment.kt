package nu.veldezo.event_core.feature.settings.editprofile.email

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileEmailFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileEmailFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
