/*
 * Runs refreshStats once on the Default dispatcher and emits its single result, a copy of the
 * current participant or null when there is none, into the LiveData scope.
 */
package app.participant.detail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<Participant?>.singleRefreshStats(viewModel: ParticipantDetailViewModel) {
    val participant = withContext(Dispatchers.Default) {
        viewModel.refreshStats()
    }
    emit(participant)
}
