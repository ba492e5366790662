/*
 * Packs the filter preset, the event id and the focus flag into the Bundle sent with the global
 * action to the filter map.
 */
package app.eventdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.EventFilterPreset

/**
 * "Show on map" from the event detail sheet: the filter map focused on the event.
 */
data class EventDetailDirections(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1,
    val requestFocus: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.action_global_eventsFilterMapFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("filterPreset", this@EventDetailDirections.filterPreset)
            // When the caller gives neither, eventId defaults to -1 and requestFocus to false; a
            // null filterPreset is stored as a null entry.
            putLong("eventId", this@EventDetailDirections.eventId)
            putBoolean("requestFocus", this@EventDetailDirections.requestFocus)
        }
}
