package nu.veldezo.event_core.feature.selfie_create_profile

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of SelfieCreateProfileBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SelfieCreateProfileBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
