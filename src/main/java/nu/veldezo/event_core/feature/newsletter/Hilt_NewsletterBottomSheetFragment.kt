package nu.veldezo.event_core.feature.newsletter

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of NewsletterBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_NewsletterBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
