package timeline

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A finished participant's update: opens the ranking of that participant's race. */
class ToRankingAction(private val fragment: TimelineFragment) : (ListUpdate.ParticipantFinished) -> Unit {
    override fun invoke(item: ListUpdate.ParticipantFinished) {
        fragment.mainViewModel.rankingViewModelRace.value = item.participant.raceId
        fragment.navController.navigate(R.id.ranking_list)
    }
}
