package nu.veldezo.event_core.feature.timetable

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of TimetableFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_TimetableFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
