package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Number of events in one country (ISO code), as listed in the events overview.
 */
data class CountryCount(
    @Json(name = "country") val country: String,
    @Json(name = "count") val count: Int = 0,
)
