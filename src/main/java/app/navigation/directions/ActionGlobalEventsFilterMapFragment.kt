/*
 * Builds the navigation request for the global events filter map action, packing an optional
 * filter preset, an event id and a focus flag into the argument bundle each time arguments is
 * read.
 */
package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import java.io.Serializable
import nu.veldezo.event_core.data.model.EventFilterPreset

data class ActionGlobalEventsFilterMapFragment(
    val filterPreset: EventFilterPreset? = null,
    val eventId: Long = -1,
    val requestFocus: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.action_global_eventsFilterMapFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // Parcelable is checked before Serializable, so a preset type implementing both is
            // stored as Parcelable; a null preset is still written under its key.
            when {
                Parcelable::class.java.isAssignableFrom(EventFilterPreset::class.java) -> {
                    putParcelable("filterPreset", filterPreset as Parcelable?)
                }

                Serializable::class.java.isAssignableFrom(EventFilterPreset::class.java) -> {
                    putSerializable("filterPreset", filterPreset as Serializable?)
                }
            }
            putLong("eventId", this@ActionGlobalEventsFilterMapFragment.eventId)
            putBoolean("requestFocus", this@ActionGlobalEventsFilterMapFragment.requestFocus)
        }
}
