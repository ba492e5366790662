/*
 * Raises the share event when the profile repository has no profile, and otherwise raises the
 * snackbar event.
 */
package app.participant.detail

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.onThisIsMeClicked() {
    if (profileRepository.getProfile() == null) {
        mutableShareEvent.value = true
    } else {
        mutableSnackbarEvent.value = true
    }
}
