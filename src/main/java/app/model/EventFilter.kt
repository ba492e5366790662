package app.model

import nl.darkbyte.country_data.Country
import com.squareup.moshi.Json
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.EventFilterRadius
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/**
 * The events filter (table event_filter, one row). The constructor order is the one
 * EventFilterQuery uses; the Java DAO reads the properties as fields. Every criterion is optional.
 */
data class EventFilter(
    @JvmField @Json(name = "id") val id: Int = 0,
    @JvmField @Json(name = "query") val query: String? = null,
    @JvmField @Json(name = "sport") val sport: List<Sport>? = null,
    @JvmField @Json(name = "date") val date: DateRange? = null,
    @JvmField @Json(name = "date_after") val dateAfter: ZonedDateTime? = null,
    /** The country (its ISO code on the wire and in the table). */
    @JvmField @Json(name = "country") val country: Country? = null,
    @JvmField @Json(name = "distance") val distance: List<Int>? = null,
    @JvmField @Json(name = "state") val state: List<RaceState>? = null,
    @JvmField @Json(name = "radius") val radius: EventFilterRadius? = null,
    @JvmField @Json(name = "sort_by") val sortBy: List<String>? = null,
    @JvmField @Json(name = "sort_desc") val sortDesc: Boolean? = null,
) {
    /** Whether the filter sheet has anything to reset. */
    val isAnyFilterSet: Boolean get() = valid()

    /**
     * True when at least one criterion narrows the events (sorting alone does not).
     */
    fun valid(): Boolean =
        !query.isNullOrBlank() ||
            !sport.isNullOrEmpty() ||
            date != null ||
            dateAfter != null ||
            country != null ||
            !distance.isNullOrEmpty() ||
            !state.isNullOrEmpty() ||
            radius != null
}
