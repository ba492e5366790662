package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * How to reach the organiser of an event (its contact table, one row per event). The
 * constructor order is the one ContactInfoQuery uses.
 */
data class ContactInfo(
    @JvmField val id: Long,
    @JvmField val description: String? = null,
    @JvmField val address: Address? = null,
    @JvmField @Json(name = "phone_number") val phoneNumber: String? = null,
    @JvmField @Json(name = "email_address") val emailAddress: String? = null,
    @JvmField val website: String? = null,
    @JvmField @Json(name = "social_links") val socialLinks: List<SocialLink>? = null,
) : Serializable
