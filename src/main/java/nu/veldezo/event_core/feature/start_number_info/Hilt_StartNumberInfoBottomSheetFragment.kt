package nu.veldezo.event_core.feature.start_number_info

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of StartNumberInfoBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_StartNumberInfoBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
