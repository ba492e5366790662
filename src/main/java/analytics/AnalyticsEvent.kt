package analytics

/** One analytics event: its name and parameters. */
data class AnalyticsEvent(val name: String, val params: AnalyticsData)
