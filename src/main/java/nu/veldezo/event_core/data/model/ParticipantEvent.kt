package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** The event a participant takes part in, as the participant carries it. */
data class ParticipantEvent(
    val id: Long,
    val name: String? = null,
    @Json(name = "branding_url") val brandingUrl: String? = null,
) {
    val eventId: Long
        get() = id
}
