package detail;

import db.AnalyticsTracker;

/** The participant detail's click events (ClickRouter 4 and 5): they go to {@link #tracker}. */
public final class ParticipantDetailAnalytics {
    public final AnalyticsTracker tracker;

    public ParticipantDetailAnalytics(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
}
