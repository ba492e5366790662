package nu.veldezo.event_core.data.model

import java.io.Serializable

/**
 * A group of sponsors (table `sponsor_category`). The constructor order is the one
 * SponsorCategoryQuery uses.
 */
data class SponsorCategory(
    @JvmField val id: Long,
    @JvmField val title: String? = null,
    @JvmField val items: List<Sponsor>? = null,
    @JvmField val description: String? = null,
) : Serializable {
    /** The sponsors of this category (same as [items], empty when there are none). */
    val sponsors: List<Sponsor> get() = items.orEmpty()
}
