package settings

import db.AnalyticsTracker

/** What the settings screen reports through: the app's analytics. */
class SettingsCallbacks(val analyticsTracker: AnalyticsTracker)
