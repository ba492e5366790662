package geometry

/**
 * A GeoJSON position: longitude first, then latitude, then an optional altitude.
 */
data class Position(
    val longitude: Double,
    val latitude: Double,
    val altitude: Double? = null
)
