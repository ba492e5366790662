package id

import db.AnalyticsTracker

/** The analytics of sharing (the profile QR sheet): its events go to [tracker]. */
class ShareAnalytics(val tracker: AnalyticsTracker)
