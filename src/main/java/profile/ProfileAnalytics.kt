package profile

import db.AnalyticsTracker

/** The profile screens' analytics: their click and view events go to [tracker]. */
class ProfileAnalytics(val tracker: AnalyticsTracker)
