package nu.veldezo.shared.data.model

import com.squareup.moshi.Json

/**
 * Paging state of a [PagedCollection]: total item count, current page number and the links to the
 * neighbouring pages.
 */
data class Pagination(
    @Json(name = "total") val total: Int = 0,
    @Json(name = "page") val page: Int = 1,
    @Json(name = "links") val links: PaginationLinks? = null,
) {
    /**
     * The number of the page after this one, or null when there is no next page.
     */
    fun nextPage(): Int? = if (links?.next != null) page + 1 else null
}
