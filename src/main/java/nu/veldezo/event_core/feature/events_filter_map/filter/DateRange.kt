package nu.veldezo.event_core.feature.events_filter_map.filter

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Representation of a date range.
 *
 * @param start start time
 * @param end optional end time
 * @param isPreset whether this range corresponds to one of the preset ranges
 */
@JsonClass(generateAdapter = true)
data class DateRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime? = null,
    val isPreset: Boolean = false
)
