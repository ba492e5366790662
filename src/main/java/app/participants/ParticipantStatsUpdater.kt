/*
 * Refreshes a row's progress bar from the participant's progress once a second, for as long as the
 * given scope stays active.
 */
package app.participants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

internal suspend fun participantStatsUpdater(scope: CoroutineScope, holder: GlobalParticipantViewHolder, participant: Participant) {
    while (scope.isActive) {
        val progress = participant.progress()
        holder.binding.progress.progress = progress.percent
        delay(1000)
    }
}
