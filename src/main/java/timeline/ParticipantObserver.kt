package timeline

import androidx.lifecycle.Observer
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A participant posted by the main screen (e.g. a deep link) opens its detail sheet. */
class ParticipantObserver(private val fragment: TimelineFragment) : Observer<Participant?> {
    override fun onChanged(value: Participant?) {
        if (value == null) return
        fragment.navController.navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(value.id))
    }
}
