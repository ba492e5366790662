/*
 * Rebinds a ranking row's participant once a second for as long as the given scope is active, so
 * its time and progress keep moving. The class wraps that loop as a suspend function value that
 * takes the scope.
 */
package ranking.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

internal suspend fun ParticipantRankingViewHolder.ParticipantStatsUpdater(scope: CoroutineScope, participant: Participant, raceState: RaceState?) {
    while (scope.isActive) {
        // Binding comes before the first delay, so the row refreshes at once, then every 1000 ms.
        bindParticipant(participant, raceState)

        delay(1000)
    }
}

/** The coroutine that rebinds [holder]'s participant every second while the row is shown. */
class ParticipantStatsUpdater(
    private val holder: ParticipantRankingViewHolder,
    private val participant: Participant,
    private val raceState: RaceState?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = holder.ParticipantStatsUpdater(scope, participant, raceState)
}
