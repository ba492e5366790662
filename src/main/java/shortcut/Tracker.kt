/*
 * Logs a single shortcuts_view analytics event with default parameters whenever trackShortcutsView
 * is called.
 */
package shortcut

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import db.AnalyticsTracker

/** The shortcut list's analytics. */
class Tracker(private val tracker: AnalyticsTracker) {
    fun trackShortcutsView() = tracker.track(AnalyticsEvent("shortcuts_view", AnalyticsParams.Default()))
}
