/*
 * Routes a clicked timeline item to navigation. A Participant navigates using its own directions,
 * a Profile navigates through its linked participant, and any other item type is ignored.
 */
package app.timeline

import com.mylaps.eventapp.emociontimerapp.R
import app.ui.extensions.navigateSafely
import app.util.AnalyticsLogger
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class ParticipantClickHandler(private val fragment: TimelineFragment) : Function1<Any, Unit> {
    override fun invoke(item: Any) {
        if (item is Participant) {
            // Navigation goes through the fragment's feature state, not the fragment itself.
            fragment.getFeatureState().navigateSafely(item.toDirections())
        } else if (item is Profile) {
            // This field is nullable, so only a linked participant can supply directions.
            val id = item.participant
            // A profile without a linked participant opens the profile screen instead
            if (id != null) fragment.getFeatureState().navigateSafely(id.toDirections()) else AnalyticsLogger.navigate(R.id.action_timeline_to_profile, fragment.getFeatureState())
        }
    }
}
