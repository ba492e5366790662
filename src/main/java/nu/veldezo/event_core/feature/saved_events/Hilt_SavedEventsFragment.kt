package nu.veldezo.event_core.feature.saved_events

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SavedEventsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SavedEventsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
