/*
 * Opens the profile's linked participant by navigating from the fragment's nav controller with
 * that participant's directions.
 */
package app.common

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.EventProfileFragment

/** The linked participant's race in the profile header: opens that participant's detail. */
class ProfileDetailsClickListener(
    private val fragment: EventProfileFragment,
    private val id: Int,
    private val profile: Profile,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A profile without a participant makes the click do nothing.
        val participant = profile.participant ?: return
        NavHostFragment.findNavController(fragment).navigateSafely(participant.toDirections())
    }
}
