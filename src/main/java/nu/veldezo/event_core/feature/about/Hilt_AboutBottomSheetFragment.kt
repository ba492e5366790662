package nu.veldezo.event_core.feature.about

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of AboutBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_AboutBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
