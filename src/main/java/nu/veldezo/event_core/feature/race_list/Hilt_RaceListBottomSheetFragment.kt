package nu.veldezo.event_core.feature.race_list

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of RaceListBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_RaceListBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
