package app.participant.detail

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

/**
 * Returns null while no participant is loaded. Otherwise it returns a new copy of the current one.
 */
suspend fun ParticipantDetailViewModel.refreshStats(): Participant? {
    // Create copy of the current participant
    return participant.value?.copy()
}
