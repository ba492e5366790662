package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** A race's statistics. */
data class RaceStats(
    @Json(name = "amount_men") val amountMen: Int? = null,
    @Json(name = "amount_women") val amountWomen: Int? = null,
    @Json(name = "average_age") val averageAge: Double? = null,
    @Json(name = "record_men") val recordMen: String? = null,
    @Json(name = "record_women") val recordWomen: String? = null,
)
