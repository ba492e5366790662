package tracking

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import db.AnalyticsTracker

/** The start-number sheet's analytics: its page view and the link results go to [tracker]. */
class EventIdPredicate(val tracker: AnalyticsTracker) {
    fun trackProfileStartNumberPage() =
        tracker.track(AnalyticsEvent("profile_start_number_view", AnalyticsParams.Default()))
}
