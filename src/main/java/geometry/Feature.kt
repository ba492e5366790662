package geometry

/**
 * A GeoJSON Feature: a geometry (may be null) with free-form properties (JSON objects read as
 * maps, arrays as lists, numbers as doubles) and an optional id.
 */
data class Feature(
    val geometry: Geometry?,
    val properties: Map<String, Any?>? = null,
    val id: String? = null
)
