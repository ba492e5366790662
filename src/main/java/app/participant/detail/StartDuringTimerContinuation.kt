/*
 * Re-emits the participant's current start number every second, or null without a participant,
 * until the coroutine is cancelled.
 */
package app.participant.detail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<String?>.startDuringTimer(viewModel: ParticipantDetailViewModel) {
    while (true) {
        val timer = viewModel.participant.value?.startNumber
        emit(timer)
        delay(1000)
    }
}
