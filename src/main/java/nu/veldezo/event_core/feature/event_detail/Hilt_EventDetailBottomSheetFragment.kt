package nu.veldezo.event_core.feature.event_detail

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of EventDetailBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventDetailBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
