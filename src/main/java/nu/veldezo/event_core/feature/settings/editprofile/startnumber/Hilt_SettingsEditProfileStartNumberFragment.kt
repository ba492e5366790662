package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileStartNumberFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileStartNumberFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
