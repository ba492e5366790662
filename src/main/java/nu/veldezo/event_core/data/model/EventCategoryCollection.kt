package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The events of one section of the events overview (today, upcoming or finished).
 */
data class EventCategoryCollection(
    @Json(name = "events") val events: List<Event> = emptyList(),
)
