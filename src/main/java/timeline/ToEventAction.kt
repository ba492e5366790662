package timeline

import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A click on a timeline update: tracked; a participant's update opens that participant. */
class ToEventAction(private val fragment: TimelineFragment) : (ListUpdate) -> Unit {
    override fun invoke(item: ListUpdate) {
        val participant = when (item) {
            is ListUpdate.ParticipantStarted -> item.participant
            is ListUpdate.ParticipantFinished -> item.participant
            is ListUpdate.Selfie -> null
        }
        fragment.viewModel.trackEventClick(participant?.fullName().orEmpty(), item.id)
        if (participant != null) {
            fragment.navController.navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(participant.id))
        }
    }
}
