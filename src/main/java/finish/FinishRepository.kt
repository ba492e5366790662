package finish

import db.AnalyticsTracker

/** What the race finish screen reports to: its analytics. */
class FinishRepository(val analyticsTracker: AnalyticsTracker)
