/*
 * Sends a non-gunshot GPS start and routes the outcome to one of three callbacks. On success the
 * loop pass is recorded as a TIMELINE event with onSuccess handed to recordLoopPass; an error with
 * code 409 calls onConflict, and any other error calls onFailure with it.
 */
package app.tracking.work

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

suspend fun sendStartSessionCoroutine(
    viewModel: GpsTrackingViewModel,
    participant: Participant,
    time: ZonedDateTime,
    autoStart: Boolean,
    race: Race,
    loop: TimingLoop,
    onSuccess: () -> Unit,
    onConflict: () -> Unit,
    onFailure: (NetworkError) -> Unit,
) {
    val status = viewModel.participantRepository.sendGpsStart(
        participantId = participant.id,
        passingTime = time,
        resetAllSplits = autoStart,
        gunShot = false,
    )
    when (status.status) {
        Status.SUCCESS
            -> {
            GpsTrackingViewModel.recordLoopPass(
                viewModel,
                participant,
                race,
                loop,
                time,
                GpsTrackingService.Type.TIMELINE,
                onSuccess,
            )
        }

        Status.ERROR -> {
            val error = status.error
            // An ERROR status without an error object calls no callback, and any status other than
            // SUCCESS or ERROR is ignored as well.
            if (error != null) {
                // 409 is split off from other failures; for example, code 500 goes to onFailure
                // instead.
                if (error.code == 409) {
                    onConflict()
                } else {
                    onFailure(
                        error,
                    )
                }
            }
        }

        else -> {}
    }
}
