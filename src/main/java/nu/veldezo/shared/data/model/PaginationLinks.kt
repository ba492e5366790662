package nu.veldezo.shared.data.model

import com.squareup.moshi.Json

/**
 * URLs of the next and previous page; null at either end.
 */
data class PaginationLinks(
    @Json(name = "next") val next: String? = null,
    @Json(name = "previous") val previous: String? = null,
)
