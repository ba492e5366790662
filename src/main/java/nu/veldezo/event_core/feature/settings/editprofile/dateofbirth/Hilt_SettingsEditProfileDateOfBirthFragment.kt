package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SettingsEditProfileDateOfBirthFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SettingsEditProfileDateOfBirthFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
