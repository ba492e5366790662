package app.model

import nu.veldezo.event_core.data.model.TimetableItem

/**
 * A race's cached timetable (table `timetable_cache`). The constructor order is the one
 * TimetableQuery uses.
 */
data class Timetable(
    @JvmField val raceId: Long,
    @JvmField val items: List<TimetableItem>? = null,
)
