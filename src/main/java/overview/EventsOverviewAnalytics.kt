package overview

import analytics.AnalyticsData
import analytics.AnalyticsEvent
import db.AnalyticsTracker
import nu.veldezo.event_core.data.model.Event

/** Analytics of the events overview. */
class EventsOverviewAnalytics(private val sender: AnalyticsTracker) {

    /** The overview was opened. */
    fun overview() = sender.analytics.log(AnalyticsEvent("event_overview_view", AnalyticsData.None))

    /** An event of the overview was clicked. */
    fun clickedEvent(event: Event) =
        sender.analytics.log(AnalyticsEvent("event_overview_click_event", AnalyticsData.EventName(event.id)))
}
