package nu.veldezo.event_core.data.model

import nl.darkbyte.country_data.Country
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import java.time.ZonedDateTime
import nu.veldezo.event_core.global.Feature

/**
 * An event (table `event`). The constructor order is the one EventQuery and EventDaoImpl use;
 * the Java DAO reads the properties as fields.
 */
data class Event @JvmOverloads constructor(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField @Json(name = "image_url") val imageUrl: String? = null,
    @JvmField @Json(name = "logo_url") val logoUrl: String? = null,
    @JvmField @Json(name = "timeline_welcome_image_url") val timelineWelcomeImageUrl: String? = null,
    @JvmField @Json(name = "timeline_welcome_title") val timelineWelcomeTitle: String? = null,
    @JvmField @Json(name = "timeline_welcome_text") val timelineWelcomeText: String? = null,
    @JvmField @Json(name = "tracking_image_url") val trackingImageUrl: String? = null,
    @JvmField @Json(name = "live_tracking_title") val liveTrackingTitle: String? = null,
    @JvmField @Json(name = "live_tracking_text") val liveTrackingText: String? = null,
    @JvmField @Json(name = "date_from") val dateFrom: ZonedDateTime? = null,
    @JvmField @Json(name = "color_primary") val colorPrimary: String? = null,
    @JvmField @Json(name = "color_secondary") val colorSecondary: String? = null,
    @JvmField @Json(name = "color_primary_dark") val colorPrimaryDark: String? = null,
    @JvmField @Json(name = "color_secondary_dark") val colorSecondaryDark: String? = null,
    @JvmField val city: String? = null,
    /** The country (its ISO code on the wire and in the table). */
    @JvmField val country: Country? = null,
    @JvmField val latitude: Double? = null,
    @JvmField val longitude: Double? = null,
    @JvmField val description: String? = null,
    @JvmField @Json(name = "all_sports") val allSports: List<Sport>? = null,
    @JvmField val state: RaceState? = null,
    @JvmField @Json(name = "register_url") val registerUrl: String? = null,
    @JvmField val website: String? = null,
    @JvmField @Json(name = "active_runner_count") val activeRunnerCount: Int? = null,
    @JvmField val application: Application? = null,
    @JvmField @Json(name = "is_favorite") val isFavorite: Boolean = false,
    @JvmField @Json(name = "privacy_policy_url") val privacyPolicyUrl: String? = null,
    @JvmField @Json(name = "terms_conditions_url") val termsConditionsUrl: String? = null,
    @JvmField @Json(name = "selfie_overlay_type") val selfieOverlayType: DynamicOverlayType? = null,
    @JvmField @Json(name = "results_url") val resultsUrl: String? = null,
    /** Empty when the event names none (EventManager adds them as they are). */
    @JvmField val features: List<Feature> = emptyList(),
    @JvmField @Json(name = "access_denied") val accessDenied: Boolean = false,
    @JvmField @Json(name = "hide_country_option") val hideCountryOption: Boolean = false,
    /** Sent by the API only (not stored): the event's races and its branding page. */
    @JvmField val races: List<Race>? = null,
    @JvmField @Json(name = "branding_url") val brandingUrl: String? = null,
) {
    val isFavourite: Boolean
        get() = isFavorite

    val date: ZonedDateTime?
        get() = dateFrom

    val primaryColor: String?
        get() = colorPrimary

    val primaryColorDark: String?
        get() = colorPrimaryDark

    val secondaryColor: String?
        get() = colorSecondary

    val secondaryColorDark: String?
        get() = colorSecondaryDark

    val dynamicOverlayType: DynamicOverlayType?
        get() = selfieOverlayType

    /** Where the event takes place, when known. */
    val location: LatLng?
        get() {
            val lat = latitude ?: return null
            val lng = longitude ?: return null
            return LatLng(lat, lng)
        }

    /** The event's sports, empty when none are known. */
    val sports: List<Sport>
        get() = allSports.orEmpty()

    /** The welcome overlay of the event's timeline (image, title, text). */
    val timelineImageUrl: String? get() = timelineWelcomeImageUrl
    val timelineTitle: String? get() = timelineWelcomeTitle
    val timelineText: String? get() = timelineWelcomeText

    /** Whether the event has a welcome to show on its timeline. */
    val hasTimelineWelcome: Boolean
        get() = timelineWelcomeImageUrl != null || timelineWelcomeTitle != null || timelineWelcomeText != null

    /** The live-tracking intro overlay's title and text. */
    val trackingTitle: String? get() = liveTrackingTitle
    val trackingText: String? get() = liveTrackingText

    /** The key the search opens an event by: the app looks events up by slug with their id (cacheEventBySlug). */
    val slug: Long get() = id
}
