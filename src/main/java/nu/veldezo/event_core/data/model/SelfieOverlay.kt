package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** An overlay image that can be put over a selfie; a dynamic one also draws participant data. */
data class SelfieOverlay(
    val id: Long,
    val name: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "is_dynamic") val isDynamic: Boolean = false,
)
