package nu.veldezo.event_core.feature.notifications

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of NotificationsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_NotificationsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
