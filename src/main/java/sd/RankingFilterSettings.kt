package sd

import db.AnalyticsTracker

/** What the ranking filter screen reports through: the app's analytics. */
class RankingFilterSettings(val tracker: AnalyticsTracker)
