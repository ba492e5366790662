package feed

import analytics.AnalyticsData
import analytics.AnalyticsEvent
import db.AnalyticsTracker

/** The timeline's analytics (TimelineViewModel.analytics): sends its events through the app's tracker. */
class LivePassingRepository(val tracker: AnalyticsTracker) {
    fun track(event: String, properties: AnalyticsData) = tracker.client.log(AnalyticsEvent(event, properties))
}
