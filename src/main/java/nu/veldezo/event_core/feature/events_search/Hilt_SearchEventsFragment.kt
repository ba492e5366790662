package nu.veldezo.event_core.feature.events_search

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SearchEventsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SearchEventsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
