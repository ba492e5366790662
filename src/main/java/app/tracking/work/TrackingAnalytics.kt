package app.tracking.work

import db.AnalyticsTracker
import nu.veldezo.shared.analytics.Analytics

/** The live-tracking screens' analytics: [logger] sends their events. */
class TrackingAnalytics(tracker: AnalyticsTracker) {
    val logger: Analytics = tracker.client
}
