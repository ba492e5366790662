package app.profile

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.ui.extensions.navigateSafely
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.EventProfileFragment

/** The participant invitation: 3 update the start number (its sheet), 2 find participants to follow. */
internal class ProfileNavigationClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        when (id) {
            3 -> navController.navigateSafely(ProfileStartNumberDirections(fragment.viewModel.profile.value?.eventSettings?.startNumber))
            else -> navController.navigate(R.id.findParticipantsFragment)
        }
    }
}

/** The participant invitation without a start number: the sheet to connect one. */
internal class ProfileConnectClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).navigateSafely(ProfileStartNumberDirections())
    }
}

/** The invitation for other roles: the event's explore tab. */
internal class ProfileExploreClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).navigate(R.id.explore)
    }
}
