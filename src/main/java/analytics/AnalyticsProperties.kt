package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/** The parameters of the screens' click and view events (also imported as EventParams). */
object AnalyticsProperties {
    /** No parameters. */
    class Basic : AnalyticsData() {
        override fun toBundle() = Bundle()
    }

    /** A timeline update that was clicked. */
    data class EventUpdate(val name: String, val objectId: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("name" to name, "object_id" to objectId)
    }

    /** The live-tracking entry was clicked. */
    class LiveTrackingClick : AnalyticsData() {
        override fun toBundle() = Bundle()
    }

    /** A click on the live-tracking map (its location on screen is not sent). */
    class AnalyticsLocation : AnalyticsData() {
        override fun toBundle() = Bundle()
    }

    /** The overlay a selfie was made with (its name, none without an overlay). */
    data class Overlay(val name: String?) : AnalyticsData() {
        override fun toBundle() = bundleOf("overlay" to name)
    }
}
