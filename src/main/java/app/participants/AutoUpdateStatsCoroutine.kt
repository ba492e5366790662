/*
 * Refreshes a participant row's stats right away and then once per second for as long as the given
 * scope stays active.
 */
package app.participants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

internal suspend fun ParticipantViewHolder.autoUpdateStats(
    scope: CoroutineScope,
    item: Participant
) {
    while (scope.isActive) {
        updateStats(item)

        delay(1000)
    }
}
