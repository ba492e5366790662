package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The events overview (table events_overview, a single row stored under id -1): events per sport
 * and per country, and the events of today, upcoming and finished. The constructor order is the
 * one EventsOverviewQuery uses; the Java DAO reads the properties as fields.
 */
data class EventsOverview(
    @JvmField @Json(name = "id") val id: Int = -1,
    @JvmField @Json(name = "sports") val sports: List<SportCount>? = null,
    @JvmField @Json(name = "today") val today: EventCategoryCollection = EventCategoryCollection(),
    @JvmField @Json(name = "upcoming") val upcoming: EventCategoryCollection = EventCategoryCollection(),
    @JvmField @Json(name = "finished") val finished: EventCategoryCollection = EventCategoryCollection(),
    @JvmField @Json(name = "countries") val countries: List<CountryCount>? = null,
)
