package nu.veldezo.event_core.data.model

import app.model.EventFilter
import java.io.Serializable

/**
 * The preset filters offered on the events overview, list and map; each stands for an
 * [EventFilter]. A navigation argument (nullable), so a Serializable class rather than an enum.
 */
data class EventFilterPreset private constructor(val name: String) : Serializable {

    val filter: EventFilter
        get() = when (this) {
            TODAY -> EventFilter(state = listOf(RaceState.DURING))
            UPCOMING -> EventFilter(state = listOf(RaceState.BEFORE))
            FINISHED -> EventFilter(state = listOf(RaceState.AFTER))
            else -> EventFilter()
        }

    companion object {
        @JvmField
        val ALL = EventFilterPreset("ALL")

        @JvmField
        val TODAY = EventFilterPreset("TODAY")

        @JvmField
        val UPCOMING = EventFilterPreset("UPCOMING")

        @JvmField
        val FINISHED = EventFilterPreset("FINISHED")

        /** The preset used when none is passed. */
        val DEFAULT: EventFilterPreset = ALL

        /** The presets in the order they are shown. */
        val presets: List<EventFilterPreset> = listOf(ALL, TODAY, UPCOMING, FINISHED)
    }
}
