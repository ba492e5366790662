package timeline

import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import androidx.core.os.bundleOf
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A click on a timeline update: tracked; a participant's update opens that participant, a selfie its sheet. */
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
        // The user's own selfie opens its action sheet (share, remove, new selfie).
        if (item is ListUpdate.Selfie && item.imageUrl != null) {
            fragment.navController.navigate(R.id.selfieActionBottomSheetFragment, bundleOf("imageUrl" to item.imageUrl, "selfieId" to item.id))
        }
    }
}
