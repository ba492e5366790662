package nu.veldezo.sportid.data.model

import com.squareup.moshi.Json

/**
 * A SportID location (venue), as returned after its image is updated.
 */
data class Location(
    val id: Long,
    val name: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
)
