package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.LayoutRes
import app.di.InjectingFragment
import com.mylaps.eventapp.emociontimerapp.R

/** The base of the setup's start-number page: its layout, view-model factory and @Inject fields from the app component. */
open class BaseFragment(@LayoutRes layout: Int = R.layout.fragment_profile_setup_start_number) : InjectingFragment(layout)
