package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** Where the role page leads. */
object ProfileSetupRoleFragmentDirections {
    /**
     * On to the page after the role: the setup again at the next page (extra_page_number -1), or,
     * on the last page, out of the setup.
     */
    fun toPersonalInfoFragment(isLastPage: Boolean): NavDirections = object : NavDirections {
        override val actionId =
            if (isLastPage) R.id.action_profileSetupFragment_to_mainFragment else R.id.profileSetupFragment
        override val arguments = Bundle().apply { if (!isLastPage) putInt("extra_page_number", -1) }
    }
}
