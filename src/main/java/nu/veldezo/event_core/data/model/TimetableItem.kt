package nu.veldezo.event_core.data.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * One entry of a race's timetable (programme).
 */
data class TimetableItem(
    @JvmField val id: Long,
    @JvmField val title: String? = null,
    @JvmField val description: String? = null,
    @JvmField val start: ZonedDateTime? = null,
    @JvmField val end: ZonedDateTime? = null,
) : Serializable
