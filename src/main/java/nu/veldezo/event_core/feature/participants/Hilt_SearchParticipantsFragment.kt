package nu.veldezo.event_core.feature.participants

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SearchParticipantsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SearchParticipantsFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
