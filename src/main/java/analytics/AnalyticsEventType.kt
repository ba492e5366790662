package analytics

import android.os.Bundle

/** The kinds of event parameters a screen logs without its own data. */
sealed class AnalyticsEventType : AnalyticsData() {
    /** An event with no parameters. */
    class Default : AnalyticsEventType() {
        override fun toBundle() = Bundle()
    }
}
