package participants

import analytics.AnalyticsData
import analytics.AnalyticsEvent
import db.AnalyticsTracker
import javax.inject.Inject

/**
 * The analytics sender of the find-participants screen; it holds the app's one AnalyticsTracker.
 */
class AnalyticsManager @Inject constructor(val sender: AnalyticsTracker) {
    fun sendAnalyticsEvent(name: String) = sender.analytics.log(AnalyticsEvent(name, AnalyticsData.None))
}
