package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Body of EventService.getExplore: what the explore tab shows for the selected event (header
 * buttons, races, shortcuts). Nothing reads its fields yet (ExploreViewModel is missing).
 */
data class ExploreObject(
    @Json(name = "header") val header: List<TimelineHeaderComponent>? = null,
    @Json(name = "races") val races: List<Race>? = null,
    @Json(name = "shortcuts") val shortcuts: List<ListShortcut>? = null,
)
