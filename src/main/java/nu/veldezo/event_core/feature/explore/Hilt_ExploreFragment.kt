package nu.veldezo.event_core.feature.explore

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ExploreFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ExploreFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
