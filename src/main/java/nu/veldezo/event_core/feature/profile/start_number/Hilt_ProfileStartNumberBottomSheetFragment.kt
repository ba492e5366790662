package nu.veldezo.event_core.feature.profile.start_number

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ProfileStartNumberBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProfileStartNumberBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
