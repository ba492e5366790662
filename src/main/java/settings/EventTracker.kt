package settings

import db.AnalyticsTracker

/** The analytics of the event shown: reset when the event's settings were reset. */
class EventTracker(private val analyticsTracker: AnalyticsTracker) {
    fun callTrackerReset() = analyticsTracker.analytics.firebaseAnalytics.resetAnalyticsData()
}
