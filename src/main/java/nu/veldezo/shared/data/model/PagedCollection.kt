package nu.veldezo.shared.data.model

import com.squareup.moshi.Json

/**
 * One page of a paged API result: the items and, when the server sends it, where the other pages
 * are.
 */
data class PagedCollection<T>(
    @Json(name = "data") val items: List<T> = emptyList(),
    @Json(name = "pagination") val pagination: Pagination? = null,
)
