package model

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.formatElapsed

/** The transition between two legs of a multi-sport race: from one leg's end to the next's start. */
data class MultiSportsTransition(
    val start: ZonedDateTime?,
    val end: ZonedDateTime?,
) {
    fun formattedDuration(): String = formatElapsed(start, end)
}
