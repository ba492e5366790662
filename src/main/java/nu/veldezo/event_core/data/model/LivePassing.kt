package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.Duration
import java.time.ZonedDateTime

/** A passing shown live on the tracking map; constructor order as in LivePassingQuery. */
data class LivePassing(
    @Json(name = "chip_code") val chipCode: String? = null,
    val participant: Participant? = null,
    @Json(name = "passing_time") val passingTime: ZonedDateTime? = null,
    val speed: Double = 0.0,
    val timeline: TimingLoop? = null,
    @Json(name = "timeline_name") val timelineName: String? = null,
    @Json(name = "race_id") val raceId: Int = 0,
    @Json(name = "distance_from_start") val distanceFromStart: Double = 0.0,
    val lap: Int = 0,
    @Json(name = "delayed_time") val delayedTime: Duration? = null,
)
