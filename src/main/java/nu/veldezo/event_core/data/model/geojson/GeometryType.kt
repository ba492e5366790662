package nu.veldezo.event_core.data.model.geojson

/**
 * The values of a GeoJSON object's "type" member.
 */
enum class GeometryType(private val value: String) {
    POINT("Point"),
    MULIT_POINT("MultiPoint"),
    LINE_STRING("LineString"),
    MULTI_LINE_STRING("MultiLineString"),
    POLYGON("Polygon"),
    MULTI_POLYGON("MultiPolygon"),
    GEOMETRY_COLLECTION("GeometryCollection"),
    FEATURE("Feature"),
    FEATURE_COLLECTION("FeatureCollection");

    fun convertToString(): String = value

    companion object {
        /** @throws IllegalArgumentException when [type] is no GeoJSON type name. */
        fun fromString(type: String): GeometryType =
            values().firstOrNull { it.value == type }
                ?: throw IllegalArgumentException("Unknown GeoJSON type: $type")
    }
}
