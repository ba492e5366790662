/*
 * Emits the time left until the participant's start once per second. It emits null and keeps
 * polling while there is no participant or start time.
 */
package app.participant.detail

import androidx.lifecycle.LiveDataScope
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun LiveDataScope<Duration?>.startBeforeTimer(viewModel: ParticipantDetailViewModel) {
    while (true) {
        val startTime = viewModel.participant.value?.startTime
        val timeUntilStart = if (startTime == null) {
            null
        } else {
            // A start in the past gives a negative duration, which is clamped to zero. For
            // example, a start 5 s ago emits ZERO, and the check below then ends the loop.
            Duration.between(ZonedDateTime.now(), startTime)
                .takeUnless { it.isNegative }
                ?: Duration.ZERO
        }
        emit(timeUntilStart)
        if (timeUntilStart == Duration.ZERO) {
            break
        }
        delay(1000)
    }
}
