package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ProfileSetupNotificationsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProfileSetupNotificationsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
