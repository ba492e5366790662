package nu.veldezo.event_core.feature.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** Where the profile tab's buttons lead (actions of the profile destination). */
object ProfileFragmentDirections {
    /** By destination: the profile's two checks (its own and the global profile's) may both ask. */
    fun actionProfileFragmentToConnectStartNumberFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.profileStartNumberBottomSheetFragment)

    fun actionProfileFragmentToEditProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_editProfile)

    /** The event's results: the rankings tab. */
    fun actionProfileFragmentToResultsFragment(): NavDirections = ActionOnlyNavDirections(R.id.ranking_list)

    /** Log out, or delete the account (LogoutDialog). */
    fun actionProfileFragmentToLogoutDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.logoutDialog)

    fun actionProfileFragmentToEventSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)

    fun actionProfileFragmentToContactSupportFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.contactBottomSheetFragment)

    /** The data the app keeps (privacy) is in the settings. */
    fun actionProfileFragmentToDataOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)

    fun actionProfileFragmentToNotificationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_notificationsFragment)

    fun actionProfileFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)
}

/** Where the anonymous profile's buttons lead. */
object AnonymousProfileFragmentDirections {
    fun actionSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)

    fun actionLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.fragment_login)

    /** Creating an account starts at the sign-in screen. */
    fun actionProfileToAccountType(): NavDirections = ActionOnlyNavDirections(R.id.fragment_login)
}
