/*
 * Describes one navigation from the saved events to the filter map: the global action id plus a
 * bundle holding an optional filter preset, an event id and a focus flag.
 */
package savedevents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.EventFilterPreset

/**
 * From the saved events to the filter map.
 */
data class SavedEventsDirections(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1,
    val requestFocus: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.action_global_eventsFilterMapFragment

    /**
     * A new bundle is built on each read; a caller passing nothing gets eventId -1 and
     * requestFocus false.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("filterPreset", this@SavedEventsDirections.filterPreset)
            putLong("eventId", this@SavedEventsDirections.eventId)
            putBoolean("requestFocus", this@SavedEventsDirections.requestFocus)
        }
}
