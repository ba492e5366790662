package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A postal address (the organiser's, in [ContactInfo]).
 */
data class Address(
    @JvmField val street: String? = null,
    @JvmField @Json(name = "postal_code") val postalCode: String? = null,
    @JvmField val city: String? = null,
    @JvmField val country: String? = null,
) : Serializable
