package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** The profile linked to a participant. */
data class ParticipantProfile(
    val id: Long? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
) {
    val imageUrl: String?
        get() = avatarUrl
}
