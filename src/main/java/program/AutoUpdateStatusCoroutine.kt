/*
 * Runs a loop on the lifecycle owner's coroutine scope that rewrites the duration text once a
 * second with the time left until the race starts. The returned Job stops the loop when cancelled,
 * and the loop also stops when the lifecycle scope ends.
 */
package program

import androidx.lifecycle.lifecycleScope
import app.ui.extensions.formatDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race
import java.time.Duration
import java.time.ZonedDateTime

internal fun ProgramRaceViewHolder.autoUpdateStatus(race: Race, dayChar: Char, hourChar: Char, minuteChar: Char, secondChar: Char): Job =
    lifecycleOwner.lifecycleScope.launch {
        while (isActive) {
            // Time left until the race starts; a negative duration is shown as zero
            val duration = Duration.between(ZonedDateTime.now(), race.startTime).takeUnless { it.isNegative } ?: Duration.ZERO
            binding.duration.text = duration.formatDuration(false, "$dayChar$hourChar$minuteChar$secondChar")
            // delay suspends here and throws on cancellation, so a cancelled Job exits at this
            // point even before isActive is checked again.
            delay(1000)
        }
    }
