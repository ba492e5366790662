package profile

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.profile.ProfileStartNumberDirections
import app.profile.logout
import app.ui.extensions.navigateSafely
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragmentDirections

/** The event profile's action buttons: 0 the QR code sheet, 1 the settings. */
class ActionClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        when (id) {
            0 -> navController.navigateSafely(ActionOnlyNavDirections(R.id.action_profile_to_profileQrBottomSheetFragment))
            else -> navController.navigateSafely(ProfileFragmentDirections.actionProfileFragmentToSettingsFragment())
        }
    }
}

/** The event profile's header: 0 the avatar opens the profile editor, 1 the following count the following list. */
class ProfileClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        when (id) {
            0 -> navController.navigateSafely(ProfileFragmentDirections.actionProfileFragmentToEditProfileFragment())
            else -> navController.navigate(R.id.favoritesFragment)
        }
    }
}

/**
 * The event profile's state rows: 0 the start number opens the start-number sheet with the linked
 * number, 1 logs out.
 */
class StateClickListener(private val fragment: EventProfileFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).navigateSafely(
                ProfileStartNumberDirections(viewModel.profile.value?.eventSettings?.startNumber)
            )
            else -> viewModel.viewModelScope.launch { logout(viewModel) }
        }
    }
}
