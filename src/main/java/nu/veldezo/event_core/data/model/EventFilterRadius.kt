package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The "near me" part of an event filter: events within [distance] kilometres of the point.
 */
data class EventFilterRadius(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "distance") val distance: Int,
)
