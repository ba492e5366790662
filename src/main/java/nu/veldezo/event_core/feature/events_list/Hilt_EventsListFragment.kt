package nu.veldezo.event_core.feature.events_list

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of EventsListFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventsListFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
