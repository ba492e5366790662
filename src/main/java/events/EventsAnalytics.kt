package events

import db.AnalyticsTracker
import nu.veldezo.shared.analytics.Analytics

/** Analytics of the events list: [tracker] sends its events. */
class EventsAnalytics(sender: AnalyticsTracker) {
    val tracker: Analytics = sender.analytics
}
