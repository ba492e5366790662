package app.participants

import app.analytics.AnalyticsTracker

/**
 * Holds a single AnalyticsTracker so it can be passed around as one value.
 */
class SenderHolder(val sender: AnalyticsTracker)
