package nu.veldezo.event_core.feature.profile

import androidx.annotation.LayoutRes
import app.di.InjectingFragment
import com.mylaps.eventapp.emociontimerapp.R

/** The Hilt base of GlobalProfileFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_GlobalProfileFragment(@LayoutRes layout: Int = R.layout.fragment_profile_global) : InjectingFragment(layout)
