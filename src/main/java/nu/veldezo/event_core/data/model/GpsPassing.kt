package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/** A GPS position sent to the GPS host: where the session's participant is, in which race. */
data class GpsPassing(
    val latitude: Double,
    val longitude: Double,
    @Json(name = "passing_time") val passingTime: ZonedDateTime? = null,
    @Json(name = "participant_id") val participantId: Long? = null,
    @Json(name = "race_id") val raceId: Long? = null,
)
