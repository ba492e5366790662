package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.LayoutRes
import app.di.InjectingFragment
import com.mylaps.eventapp.emociontimerapp.R

/** The Hilt base of ProfileSetupGpsFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProfileSetupGpsFragment(@LayoutRes layout: Int = R.layout.fragment_profile_setup_gps) : InjectingFragment(layout)
