package profile

import analytics.AnalyticsData
import analytics.AnalyticsEvent
import db.AnalyticsTracker

/** The analytics of the settings screens (edit profile and its pages). */
class SettingsAnalytics(private val tracker: AnalyticsTracker) {
    fun log(event: AnalyticsEvent) = tracker.track(event)

    /** The edit-profile screen was shown. */
    fun settingsView() = log(AnalyticsEvent("settings_edit_profile_view", AnalyticsData.None))
}
