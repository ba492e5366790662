package nu.veldezo.event_core.feature.events_overview

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of EventsOverviewFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventsOverviewFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
