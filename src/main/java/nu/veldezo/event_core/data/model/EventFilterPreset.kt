package nu.veldezo.event_core.data.model

import app.model.EventFilter

/**
 * The preset filters offered on the events overview, list and map; each stands for an
 * [EventFilter].
 */
enum class EventFilterPreset(val filter: EventFilter) {
    ALL(EventFilter()),
    TODAY(EventFilter(state = listOf(RaceState.DURING))),
    UPCOMING(EventFilter(state = listOf(RaceState.BEFORE))),
    FINISHED(EventFilter(state = listOf(RaceState.AFTER)));

    companion object {
        /** The preset used when none is passed. */
        val DEFAULT: EventFilterPreset = ALL

        /** The presets in the order they are shown. */
        val presets: List<EventFilterPreset> = values().toList()
    }
}
