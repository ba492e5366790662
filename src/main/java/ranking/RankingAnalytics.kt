package ranking

import db.AnalyticsTracker

/**
 * Holds the analytics tracker that click events are sent through.
 */
class RankingAnalytics(
    val sender: AnalyticsTracker,
) {
    /** The ranking screen was shown. */
    fun trackView() = sender.track(analytics.AnalyticsEvent("rankings_view", analytics.AnalyticsParams.Default()))

    /** A participant in the results was opened. */
    fun trackParticipantClick(participantId: Long) =
        sender.track(analytics.AnalyticsEvent("rankings_click_participant", analytics.AnalyticsParams.ParticipantClick(participantId)))
}
