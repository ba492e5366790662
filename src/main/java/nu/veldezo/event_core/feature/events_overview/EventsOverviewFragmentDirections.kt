package nu.veldezo.event_core.feature.events_overview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.EventFilterPreset

/**
 * The ways out of the events overview: an event's detail sheet, or the filter map with a preset.
 */
class EventsOverviewFragmentDirections private constructor() {

    private data class ToEvent(
        val eventId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_eventDetailBottomSheetFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("eventId", this@ToEvent.eventId)
            }
    }

    private data class ToEventFilter(
        val filterPreset: EventFilterPreset?,
        val eventId: Long,
        val requestFocus: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_eventsFilterMapFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // An enum is Serializable; a null preset is stored too, as the graph allows.
                putSerializable("filterPreset", this@ToEventFilter.filterPreset)
                putLong("eventId", this@ToEventFilter.eventId)
                putBoolean("requestFocus", this@ToEventFilter.requestFocus)
            }
    }

    companion object {
        fun toEvent(eventId: Long): NavDirections = ToEvent(eventId)

        /** The event found by its slug (the text search's way out): its detail sheet. */
        fun toEventSlugFragment(slug: Long): NavDirections = ToEvent(slug)

        fun toEventFilter(
            filterPreset: EventFilterPreset? = null,
            eventId: Long = -1L,
            requestFocus: Boolean = false,
        ): NavDirections = ToEventFilter(filterPreset, eventId, requestFocus)
    }
}
