package nu.veldezo.event_core.feature.image_overlay

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ImageOverlayFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ImageOverlayFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
