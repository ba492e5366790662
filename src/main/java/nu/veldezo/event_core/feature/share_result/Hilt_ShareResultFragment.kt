package nu.veldezo.event_core.feature.share_result

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ShareResultFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ShareResultFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
