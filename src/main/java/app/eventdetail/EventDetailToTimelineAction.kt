/*
 * Navigation action from the event-detail bottom sheet to the timeline, carrying the event id; the
 * id defaults to -1 when none is given.
 */
package app.eventdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class EventDetailToTimelineAction(val eventId: Long = -1) : NavDirections {
    override val actionId: Int = R.id.action_eventDetailBottomSheetFragment_to_timeline

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putLong("event_id", eventId)
            return result
        }

    override fun toString(): String = "ActionEventDetailBottomSheetFragmentToTimeline(eventId=$eventId)"
}
