package nu.veldezo.event_core.feature.participant_detail.before

import android.widget.TextView
import androidx.annotation.PluralsRes
import app.event.EventManager
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant

// The countdown to a participant's start, as the before part shows it.

/** When the participant (none yet: now) starts. */
val Participant?.eventStart: ZonedDateTime
    get() = this?.eventStart ?: ZonedDateTime.now()

/** Whole days from now until this moment (0 once it has passed). */
fun ZonedDateTime.daysUntilNow(): Int = timeUntilNow().toDays().toInt()

/** The time from now until this moment (zero once it has passed). */
fun ZonedDateTime.timeUntilNow(): Duration =
    Duration.between(ZonedDateTime.now(), this).takeUnless { it.isNegative } ?: Duration.ZERO

/** The quantity word of [pluralsRes] for this number ("day" / "days"). */
fun Int.pluralsText(@PluralsRes pluralsRes: Int): String =
    EventManager.context.resources.getQuantityString(pluralsRes, this)

/** Shows the part of [duration] below a day as hours:minutes:seconds. */
fun TextView.setTimeText(duration: Duration) {
    text = String.format("%02d:%02d:%02d", duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart())
}
