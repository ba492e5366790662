/*
 * Navigates from participant search to settings via the analytics logger, passing the navigation
 * helper's current value as the controller.
 */
package app.participants

import app.util.AnalyticsLogger
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchNavigateToSettingsLambda(private val fragment: SearchParticipantsFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.navigate(R.id.action_searchParticipantsFragment_to_settingsFragment,
            fragment.navigationHelper.value)
    }
}
