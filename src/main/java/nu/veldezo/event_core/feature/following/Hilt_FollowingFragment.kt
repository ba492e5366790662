package nu.veldezo.event_core.feature.following

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of FollowingFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_FollowingFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
