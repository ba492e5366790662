/*
 * Polls the view model's refreshed participant once per second on the Default dispatcher and emits
 * each result. The loop has no exit, so it runs until its coroutine is cancelled.
 */
package app.participant.detail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<Participant?>.autoRefreshStats(viewModel: ParticipantDetailViewModel) {
    while (true) {
        val participant = withContext(Dispatchers.Default) {
            viewModel.refreshStats()
        }
        emit(participant)
        delay(1000)
    }
}
