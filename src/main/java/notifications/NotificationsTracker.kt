package notifications

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import db.AnalyticsTracker

/** Analytics of the notifications inbox. */
class NotificationsTracker(private val analyticsTracker: AnalyticsTracker) {
    /** The inbox was opened. */
    fun trackScreenLoaded() = analyticsTracker.track(AnalyticsEvent("notifications_view", AnalyticsParams.Default()))
}
