package ranking

import analytics.AnalyticsTracker

/**
 * Holds the analytics tracker that click events are sent through.
 */
class RankingAnalytics(
    val sender: AnalyticsTracker,
)
