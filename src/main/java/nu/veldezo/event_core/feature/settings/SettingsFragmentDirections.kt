package nu.veldezo.event_core.feature.settings

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** Where the settings screen leads (main_nav_graph). */
class SettingsFragmentDirections private constructor() {
    private data class ToProfileSetup(val athlete: Long) : NavDirections {
        override val actionId: Int get() = R.id.action_global_profileSetupFragment
        override val arguments get() = bundleOf("extra_page_number" to 0, "athlete" to athlete)
    }

    companion object {
        /** The choice of what to follow: the events overview. */
        fun switchToTypeSelect(): NavDirections = ActionOnlyNavDirections(R.id.events_overview)

        /** Another event: the events list. */
        fun switchToEventSelect(): NavDirections = ActionOnlyNavDirections(R.id.eventsListFragment)

        /** Editing the profile (the editProfile graph). */
        fun actionEditAuth(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_editProfile)

        /** The event's home, shown afresh. */
        fun actionWelcomeFresh(): NavDirections = ActionOnlyNavDirections(R.id.timeline)

        /** The profile setup for the participant claimed. */
        fun actionNavigateToClaimAthleteSettings(athlete: Long): NavDirections = ToProfileSetup(athlete)
    }
}
