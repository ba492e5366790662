package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * A ranking (results list) of a race. Only [filterable] rankings take the stored filter values.
 */
data class Ranking(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String = "",
    @Json(name = "race_id") val raceId: Long = -1L,
    @Json(name = "filterable") val filterable: Boolean = false,
    @Json(name = "status") val status: RankingStatus = RankingStatus.UNOFFICIAL,
)
