package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.ZonedDateTime

/** A GPS position sent to the GPS host. */
data class GpsPassing(
    val latitude: Double,
    val longitude: Double,
    @Json(name = "passing_time") val passingTime: ZonedDateTime? = null,
)
