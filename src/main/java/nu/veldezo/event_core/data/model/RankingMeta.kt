package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Extra data of a [RankingPagedCollection]: the participant the page was requested for, if any,
 * and the key the ranking is sorted by.
 */
data class RankingMeta(
    @Json(name = "participant") val participant: Participant? = null,
    @Json(name = "sort_key") val sortKey: String? = null,
)
