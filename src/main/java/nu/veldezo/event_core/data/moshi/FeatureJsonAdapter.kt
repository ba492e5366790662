/*
 * Converts one GeoJSON Feature object to and from JSON. Reading loops over the members in any
 * order. "id" is kept as a string, and "geometry" is routed to the matching geometry adapter by
 * peeking at its own "type". "properties" must decode to a map or null, and "type" is checked to
 * be "Feature" only after the closing brace. Writing picks the geometry adapter by runtime class
 * and forces null output so that "geometry" and "properties" always appear.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Feature
import geometry.Geometry
import geometry.GeometryCollection
import geometry.LineString
import geometry.MultiLineString
import geometry.MultiPoint
import geometry.MultiPolygon
import geometry.Point
import geometry.Polygon
import nu.veldezo.event_core.data.model.geojson.GeometryType

/**
 * Reads and writes a Feature. The "geometry" goes to the adapter of its own "type" (or is null);
 * "properties" is read by propertiesAdapter as Moshi's generic maps and lists.
 */
class FeatureJsonAdapter(
    private val propertiesAdapter: JsonAdapter<Any>,
    private val pointAdapter: JsonAdapter<Point>,
    private val lineStringAdapter: JsonAdapter<LineString>,
    private val polygonAdapter: JsonAdapter<Polygon>,
    private val multiPointAdapter: JsonAdapter<MultiPoint>,
    private val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    private val multiPolygonAdapter: JsonAdapter<MultiPolygon>,
    private val geometryCollectionAdapter: JsonAdapter<GeometryCollection>
) : JsonAdapter<Feature>() {
    companion object {
        /**
         * selectName returns the position here: 0 for "type", 1 for "id", 2 for "geometry", 3 for
         * "properties" and -1 for anything else.
         */
        private val options = JsonReader.Options.of("type", "id", "geometry", "properties")
        /**
         * Single-name options for peekType, where only the nested object's "type" member matters.
         */
        private val typeOption = JsonReader.Options.of("type")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Feature {
        var geometryType: GeometryType? = null
        var id: String? = null
        var geometry: Geometry? = null
        var properties: Map<String, Any?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        // An unknown name becomes a JsonDataException. A known but non-Feature
                        // name such as "Point" passes here and fails the check after the loop.
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of Feature at ${reader.path}",
                            iae
                        )
                    }
                }

                1 -> {
                    // The id may be a string or a number; both are kept as a string.
                    id = when (reader.peek()) {
                        JsonReader.Token.NULL -> reader.nextNull<String>()
                        // nextString also accepts a number token and returns its text, so an id of
                        // 42 is stored as "42". An explicit null leaves id null.
                        JsonReader.Token.STRING, JsonReader.Token.NUMBER -> reader.nextString()
                        else -> throw JsonDataException("'id' must be a string or a number at ${reader.path}")
                    }
                }

                2 -> geometry = readGeometry(reader)

                3 -> {
                    // propertiesAdapter yields Moshi's generic values. Only a JSON object, which
                    // comes back as a Map, is accepted, and the cast to String keys is unchecked.
                    // An array or a scalar is rejected.
                    @Suppress("UNCHECKED_CAST")
                    properties = when (val p = propertiesAdapter.fromJson(reader)) {
                        null -> null
                        is Map<*, *> -> p as Map<String, Any?>
                        else -> throw JsonDataException("'properties' must be an object or null at ${reader.path}")
                    }
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks come after endObject because "type" may be the last member, and a missing
        // "type" gets a different message from a wrong one.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.FEATURE) {
            throw JsonDataException("'type' is not of Feature at ${reader.path}")
        }

        return Feature(geometry, properties, id)
    }

    /**
     * Returns null for a JSON null. Otherwise it peeks at the nested object's "type" and hands the
     * whole object, still unread, to the adapter for that type.
     */
    private fun readGeometry(reader: JsonReader): Geometry? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Geometry>()
        }
        // FEATURE and FEATURE_COLLECTION are valid GeometryType values but not geometries, so they
        // reach the else branch.
        return when (peekType(reader)) {
            GeometryType.POINT -> pointAdapter.fromJson(reader)
            GeometryType.LINE_STRING -> lineStringAdapter.fromJson(reader)
            GeometryType.POLYGON -> polygonAdapter.fromJson(reader)
            GeometryType.MULIT_POINT -> multiPointAdapter.fromJson(reader)
            GeometryType.MULTI_LINE_STRING -> multiLineStringAdapter.fromJson(reader)
            GeometryType.MULTI_POLYGON -> multiPolygonAdapter.fromJson(reader)
            GeometryType.GEOMETRY_COLLECTION -> geometryCollectionAdapter.fromJson(reader)
            else -> throw JsonDataException("'geometry' is not a geometry at ${reader.path}")
        }
    }

    /** Reads the "type" of the object at the reader's position without consuming it. */
    private fun peekType(reader: JsonReader): GeometryType {
        // peekJson gives a separate reader over the same input. Consuming it leaves the real
        // reader at the start of the geometry object, so the chosen adapter can read the object
        // from its opening brace.
        reader.peekJson().use { peek ->
            peek.beginObject()
            while (peek.hasNext()) {
                // Returns on the first "type" found. Any members before it are skipped on the peek
                // reader only.
                if (peek.selectName(typeOption) == 0) {
                    try {
                        return GeometryType.fromString(peek.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException("'geometry' is not a geometry at ${reader.path}", iae)
                    }
                }
                peek.skipName()
                peek.skipValue()
            }
        }
        throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
    }

    @ToJson
    override fun toJson(writer: JsonWriter, feature: Feature?) {
        feature?.let { f ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.FEATURE.convertToString())
                // A null id is left out entirely, whereas geometry and properties are written as
                // null.
                f.id?.let { name("id").value(it) }

                // "geometry" and "properties" are written even when null, as GeoJSON asks.
                val serializeNullsBefore = serializeNulls
                serializeNulls = true
                name("geometry")
                when (val g = f.geometry) {
                    null -> nullValue()
                    is Point -> pointAdapter.toJson(writer, g)
                    is LineString -> lineStringAdapter.toJson(writer, g)
                    is Polygon -> polygonAdapter.toJson(writer, g)
                    is MultiPoint -> multiPointAdapter.toJson(writer, g)
                    is MultiLineString -> multiLineStringAdapter.toJson(writer, g)
                    is MultiPolygon -> multiPolygonAdapter.toJson(writer, g)
                    is GeometryCollection -> geometryCollectionAdapter.toJson(writer, g)
                }
                name("properties")
                // A non-null map goes through propertiesAdapter as generic JSON. A null map is
                // written as JSON null, which the forced serializeNulls keeps in the output.
                f.properties?.let { propertiesAdapter.toJson(writer, it) } ?: nullValue()
                // Restores the caller's setting, so nulls written after this object follow it
                // again.
                serializeNulls = serializeNullsBefore

                endObject()
            }
        } ?: writer.nullValue()
    }
}
