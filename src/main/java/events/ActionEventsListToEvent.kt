package events

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * From the events list to the detail sheet of one event (the global action of
 * eventDetailBottomSheetFragment, whose argument is "eventId").
 */
data class ActionEventsListToEvent(
    val eventId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_eventDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("eventId", this@ActionEventsListToEvent.eventId)
        }
}
