package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Number of events of one sport, as listed in the events overview.
 */
data class SportCount(
    @Json(name = "sport") val sport: Sport = Sport.UNKNOWN,
    @Json(name = "count") val count: Int = 0,
)
