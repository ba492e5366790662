/*
 * Sends a gunshot start for the participant at the given time without resetting splits, then
 * records the loop pass as a TIMELINE event through recordLoopPass, which receives onComplete.
 */
package app.tracking.work

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

suspend fun sendGunshotStartCoroutine(
    viewModel: GpsTrackingViewModel,
    participant: Participant,
    time: ZonedDateTime,
    race: Race,
    loop: TimingLoop,
    onComplete: () -> Unit,
) {
    viewModel.participantRepository.sendGpsStart(
        participantId = participant.id,
        passingTime = time,
        resetAllSplits = false,
        gunShot = true,
    )
    // Runs only after sendGpsStart has returned, because that call suspends until it finishes.
    GpsTrackingViewModel.recordLoopPass(
        viewModel,
        participant,
        race,
        loop,
        time,
        GpsTrackingService.Type.TIMELINE,
        onComplete,
    )
}
