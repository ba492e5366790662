package nu.veldezo.event_core.feature.events_filter_map

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of EventsFilterMapFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventsFilterMapFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
