package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of RaceDetailBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_RaceDetailBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
