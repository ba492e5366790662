package nu.veldezo.event_core.data.model

import java.time.Duration
import java.time.ZonedDateTime

/** One leg of a multi-sport participant's stats; [distance] in metres. */
data class MultiSportStatsItem(
    val sport: Sport = Sport.UNKNOWN,
    val distance: Double = 0.0,
    val start: ZonedDateTime? = null,
    val end: ZonedDateTime? = null,
) {
    /** Time spent on this leg, up to now while it runs, as "h:mm:ss". */
    fun formattedDuration(): String = formatElapsed(start, end)
}

/** "h:mm:ss" between [start] and [end] (now when [end] is null); "-" without a start. */
internal fun formatElapsed(start: ZonedDateTime?, end: ZonedDateTime?): String {
    if (start == null) return "-"
    val duration = Duration.between(start, end ?: ZonedDateTime.now()).let { if (it.isNegative) Duration.ZERO else it }
    val seconds = duration.seconds
    return "%d:%02d:%02d".format(seconds / 3600, (seconds % 3600) / 60, seconds % 60)
}
