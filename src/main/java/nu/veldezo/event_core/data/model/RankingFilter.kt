package nu.veldezo.event_core.data.model

/**
 * The filter values stored for one ranking (table ranking_filter): parameter key -> value.
 */
data class RankingFilter(
    @JvmField val rankingId: Long,
    @JvmField val eventId: Long,
    @JvmField val name: String? = null,
    @JvmField val parameters: Map<String, String>? = null,
) {
    /** The stored filter values (the name the filter screen reads them under). */
    val values: Map<String, String>?
        get() = parameters
}
