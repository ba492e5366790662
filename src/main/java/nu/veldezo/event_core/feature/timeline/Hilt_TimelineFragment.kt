package nu.veldezo.event_core.feature.timeline

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of TimelineFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_TimelineFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
