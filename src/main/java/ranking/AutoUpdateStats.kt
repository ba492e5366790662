package ranking

import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.RankingViewModel

/**
 * Publishes the participant's stats together with the race state every second.
 */
suspend fun autoUpdateStats(viewModel: RankingViewModel, participant: Participant, race: Race) {
    // Never exits by itself; it stops only when the calling coroutine is cancelled, which delay
    // checks each second.
    while (true) {
        val stats = participant.toStats()

        // Update the pending navigation with the latest participant state
        viewModel.pendingNavigation.value = stats to race.raceState

        // Wait for 1 second before polling again
        delay(1000L)
    }
}

/** The coroutine the view model launches for this loader. */
class AutoUpdateStats(
    private val viewModel: RankingViewModel,
    private val participant: Participant,
    private val race: Race,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        autoUpdateStats(viewModel, participant, race)
    }
}
