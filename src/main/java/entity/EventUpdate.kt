package entity

import nl.darkbyte.country_data.Country
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature

/**
 * A partial update of an `event` row: the columns EventDaoImpl's update sets, in its order. The
 * other columns keep their stored values. The Java DAO reads the properties as fields.
 */
data class EventUpdate(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField val imageUrl: String? = null,
    @JvmField val logoUrl: String? = null,
    @JvmField val timelineWelcomeImageUrl: String? = null,
    @JvmField val timelineWelcomeTitle: String? = null,
    @JvmField val timelineWelcomeText: String? = null,
    @JvmField val trackingImageUrl: String? = null,
    @JvmField val liveTrackingTitle: String? = null,
    @JvmField val liveTrackingText: String? = null,
    @JvmField val dateFrom: ZonedDateTime? = null,
    @JvmField val colorPrimary: String? = null,
    @JvmField val colorSecondary: String? = null,
    @JvmField val city: String? = null,
    /** The country, as in Event.country. */
    @JvmField val country: Country? = null,
    @JvmField val latitude: Double? = null,
    @JvmField val longitude: Double? = null,
    @JvmField val description: String? = null,
    @JvmField val allSports: List<Sport>? = null,
    @JvmField val state: RaceState? = null,
    @JvmField val isFavorite: Boolean = false,
    @JvmField val privacyPolicyUrl: String? = null,
    @JvmField val termsConditionsUrl: String? = null,
    @JvmField val selfieOverlayType: DynamicOverlayType? = null,
    @JvmField val features: List<Feature>? = null,
)
