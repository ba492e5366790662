package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of EventFilterBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventFilterBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
