/*
 * Carries the event id to the event detail sheet, writing it into a Bundle and reading it back
 * under the key "eventId".
 */
package app.eventdetail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the eventDetailBottomSheetFragment destination of main_nav_graph.
 */
data class EventDetailArgs(
    val eventId: Long,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("eventId", this@EventDetailArgs.eventId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventDetailArgs {
            bundle.classLoader = EventDetailArgs::class.java.classLoader
            // A missing key throws instead of falling back, because getLong would give 0 for an
            // absent key.
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val eventId = bundle.getLong("eventId")
            return EventDetailArgs(eventId)
        }
    }
}
