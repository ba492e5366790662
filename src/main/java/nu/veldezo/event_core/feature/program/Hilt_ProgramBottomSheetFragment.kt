package nu.veldezo.event_core.feature.program

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ProgramBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProgramBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
