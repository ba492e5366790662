package nu.veldezo.event_core.feature.profile

import androidx.annotation.LayoutRes
import app.di.InjectingFragment
import com.mylaps.eventapp.emociontimerapp.R

/** The Hilt base of EventProfileFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EventProfileFragment(@LayoutRes layout: Int = R.layout.fragment_profile_event) : InjectingFragment(layout)
