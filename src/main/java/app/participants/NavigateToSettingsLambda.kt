/*
 * Navigates from the participant finder to settings through the analytics logger's navigate
 * helper, using the fragment's nav controller.
 */
package app.participants

import app.util.AnalyticsLogger
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class NavigateToSettingsLambda(private val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.navigate(R.id.action_findParticipantsFragment_to_settingsFragment,
            fragment.navController)
    }
}
