package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A profile's (or an anonymous user's) settings for one event: role, linked start number, GPS use
 * and the notification switches. The JSON names are the ones ProfileRepository sends under
 * "event_settings".
 */
data class EventSettings(
    @JvmField val role: ProfileRole? = null,
    @JvmField @Json(name = "start_number") val startNumber: String? = null,
    @JvmField @Json(name = "gps_enabled") val gpsEnabled: Boolean = false,
    @JvmField @Json(name = "general_updates") val generalNotifications: Boolean = false,
    @JvmField @Json(name = "live_tracking_updates") val liveTrackingNotifications: Boolean = false,
    @JvmField val newsletter: Boolean = false,
    /** The event these settings belong to. */
    @JvmField @Json(name = "event_id") val eventId: Long? = null,
) : Serializable {
    /** The general-updates switch (same as [generalNotifications]). */
    val notifications: Boolean get() = generalNotifications

    /** The live-tracking switch (same as [liveTrackingNotifications]). */
    val liveTrackingUpdates: Boolean get() = liveTrackingNotifications

    /** The start number the profile asked to link (same as [startNumber]). */
    val startNumberConfig: String? get() = startNumber
}
