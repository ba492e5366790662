package nu.veldezo.event_core.feature.sponsor

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of SponsorListBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SponsorListBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
