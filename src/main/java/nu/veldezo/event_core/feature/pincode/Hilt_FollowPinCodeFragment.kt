package nu.veldezo.event_core.feature.pincode

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of FollowPinCodeFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_FollowPinCodeFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
