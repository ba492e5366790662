package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/** The parameters of an [AnalyticsEvent]. */
sealed class AnalyticsData {
    abstract fun toBundle(): Bundle

    /** The event the app shows, if any (app_open). */
    data class Params(val eventId: Long?, val eventName: String?) : AnalyticsData() {
        override fun toBundle() = bundleOf("event_id" to eventId, "event_name" to eventName)
    }

    /** The event a user clicked (the id of the event). */
    data class EventName(val eventId: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("event_id" to eventId)
    }

    /** No parameters. */
    object None : AnalyticsData() {
        override fun toBundle() = Bundle()
    }
}
