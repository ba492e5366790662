package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** A point of interest on a race's map (timing points are shown as ones too). */
data class Poi(
    val id: Long,
    val type: Icon? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val name: String? = null,
    val description: String? = null,
)
