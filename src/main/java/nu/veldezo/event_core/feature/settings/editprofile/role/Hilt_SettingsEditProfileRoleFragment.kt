package nu.veldezo.event_core.feature.settings.editprofile.role

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileRoleFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileRoleFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
