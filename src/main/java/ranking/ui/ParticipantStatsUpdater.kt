package ranking.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

/**
 * Rebinds the same participant once per second until the scope is cancelled, so the time-based
 * text and progress refresh.
 */
internal suspend fun ParticipantRankingViewHolder.ParticipantStatsUpdater(scope: CoroutineScope, participant: Participant, raceState: RaceState?) {
    while (scope.isActive) {
        bindParticipant(participant, raceState)

        delay(1000)
    }
}
