package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/** A participant's latest passing of a timing point. */
data class LastPassing(
    @Json(name = "passing_time") val passingTime: ZonedDateTime? = null,
    val timeline: TimingLoop? = null,
    @Json(name = "timeline_name") val timelineName: String? = null,
    val speed: Double? = null,
    @Json(name = "distance_from_start") val distanceFromStart: Double? = null,
)
