package app.following

import analytics.AnalyticsData
import analytics.AnalyticsEvent

/** Logs the event [name] (no parameters) through the held tracker. */
fun SenderHolder.trackEvent(name: String) = sender.track(AnalyticsEvent(name, AnalyticsData.None))
