package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.LayoutRes
import app.di.InjectingFragment
import com.mylaps.eventapp.emociontimerapp.R

/** The Hilt base of ProfileSetupRoleFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProfileSetupRoleFragment(@LayoutRes layout: Int = R.layout.fragment_profile_setup_role) : InjectingFragment(layout)
