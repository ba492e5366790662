package nu.veldezo.event_core.data.model

/** The points of interest of a race, cached. */
data class PoiCache(
    val raceId: Long,
    val pois: List<Poi>,
)
