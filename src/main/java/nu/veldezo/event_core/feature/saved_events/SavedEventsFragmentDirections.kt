package nu.veldezo.event_core.feature.saved_events

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** The ways out of the saved events: an event's detail sheet, the events overview, a branding link. */
class SavedEventsFragmentDirections private constructor() {

    private data class ActionEventCategories(val brandingUrl: String?, val eventUid: Long, val eventName: String?) : NavDirections {
        override val actionId: Int = R.id.action_global_eventDetailBottomSheetFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The detail sheet reads the event under "eventId".
                putLong("eventId", eventUid)
                putString("brandingUrl", brandingUrl)
                putString("eventName", eventName)
            }
    }

    private data class ActionBranding(val brandingUrl: String) : NavDirections {
        override val actionId: Int = R.id.events_overview

        override val arguments: Bundle
            get() = Bundle().apply { putString("brandingUrl", brandingUrl) }
    }

    companion object {
        fun actionEventCategories(brandingUrl: String?, eventUid: Long, eventName: String?): NavDirections =
            ActionEventCategories(brandingUrl, eventUid, eventName)

        /** The branded start (the events overview, opened with the branding link). */
        fun actionBranding(brandingUrl: String): NavDirections = ActionBranding(brandingUrl)

        /** The empty state's "discover events": the events overview. */
        fun actionEventsDiscover(): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.events_overview
            override val arguments: Bundle = Bundle()
        }
    }
}
