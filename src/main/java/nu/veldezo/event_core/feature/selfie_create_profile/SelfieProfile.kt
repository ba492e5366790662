package nu.veldezo.event_core.feature.selfie_create_profile

import androidx.navigation.ActionOnlyNavDirections
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Profile

/** The profile's own data, as the create-profile sheet reads it. */
internal val Profile.data: Profile
    get() = this

/**
 * A profile that selfies can be made with: one the user filled in (a name), not only the anonymous
 * profile the app makes for itself.
 */
internal val Profile.hasSelfieProfile: Boolean
    get() = !firstName.isNullOrBlank()

/** The create-profile sheet's button opens the profile setup. */
object SelfieCreateProfileBottomSheetFragmentDirections {
    fun actionCreateProfile() = ActionOnlyNavDirections(R.id.action_global_profileSetupFragment)
}
