package nu.veldezo.event_core.feature.profile

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of EventProfileFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventProfileFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
