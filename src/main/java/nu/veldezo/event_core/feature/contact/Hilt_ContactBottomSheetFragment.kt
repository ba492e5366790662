package nu.veldezo.event_core.feature.contact

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ContactBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ContactBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
