package selfie

import db.AnalyticsTracker

/** What the selfie screen is given besides its repositories: the analytics tracker for its events. */
class SelfieSettings(val tracker: AnalyticsTracker)
