package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import nu.veldezo.shared.data.model.Pagination

/**
 * One page of a ranking's results: the participants in ranking order, the paging links and
 * [meta] (the participant the page was opened for and the sort key in use).
 */
data class RankingPagedCollection(
    @Json(name = "data") val items: List<Participant> = emptyList(),
    @Json(name = "pagination") val pagination: Pagination? = null,
    @Json(name = "meta") val meta: RankingMeta? = null,
)
