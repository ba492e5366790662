/*
 * Reports to the repository that GPS is enabled for the given participant, and the flag sent is
 * always true.
 */
package app.tracking.work

import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel

suspend fun sendGpsEnabledCoroutine(viewModel: GpsTrackingViewModel, participantId: Long) {
    viewModel.participantRepository.sendGpsEnabled(
        participantId = participantId,
        gpsEnabled = true,
    )
}
