package nu.veldezo.event_core.feature.selfie_action

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of SelfieActionBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SelfieActionBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
