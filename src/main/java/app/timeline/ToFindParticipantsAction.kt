/*
 * Navigates from the timeline fragment to the find-participants destination through
 * AnalyticsLogger, using the fragment's navigation controller when invoked.
 */
package app.timeline

import app.util.AnalyticsLogger
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class ToFindParticipantsAction(private val fragment: TimelineFragment) : () -> Unit {

    override fun invoke() {
        AnalyticsLogger.navigate(
            R.id.action_timeline_to_findParticipantsFragment,
            fragment.navController,
        )
    }
}
