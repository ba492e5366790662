package timeline.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant

/**
 * While the race runs: the participant's progress bar is updated every second (launched by the
 * adapter while the owner is resumed). The third argument is unused.
 */
class HorizontalParticipantStatsUpdate(
    private val holder: HorizontalParticipantViewHolder,
    private val participant: Participant,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            holder.binding.progress.progress = participant.calculateProgress().percent
            delay(1000)
        }
    }
}
