/*
 * Turns a GeoJSON GeometryCollection object into a GeometryCollection and back, handing every
 * member geometry to one of six injected adapters. On reading, it walks the outer object's names.
 * For each array element it first peeks at the "type" on a forked reader, then lets the matching
 * adapter consume the element from its start. On writing, it picks the adapter by the member's
 * runtime class, not by any stored type. The only shared state is the two fixed name tables in the
 * companion, used by every instance and every recursive call.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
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
 * Reads and writes a GeometryCollection. Each member of "geometries" is handed to the adapter of
 * its own "type"; a nested GeometryCollection is read and written by this adapter again.
 */
class GeometryCollectionJsonAdapter(
    private val pointAdapter: JsonAdapter<Point>,
    private val lineStringAdapter: JsonAdapter<LineString>,
    private val polygonAdapter: JsonAdapter<Polygon>,
    private val multiPointAdapter: JsonAdapter<MultiPoint>,
    private val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    private val multiPolygonAdapter: JsonAdapter<MultiPolygon>
) : JsonAdapter<GeometryCollection>() {
    companion object {
        /**
         * Index 0 is "type" and 1 is "geometries", matching the branches of fromJson's when;
         * reordering these names changes which branch runs for each key.
         */
        private val options = JsonReader.Options.of("type", "geometries")
        /**
         * Used only by peekType, where every name other than "type" is skipped.
         */
        private val typeOption = JsonReader.Options.of("type")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): GeometryCollection {
        // Both stay null until their key is seen, so the checks after endObject can tell a missing
        // key from an empty array or a wrong type.
        var geometries: MutableList<Geometry>? = null
        var geometryType: GeometryType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        // The value is only stored here; the GeometryCollection check runs after
                        // the whole object is read, so "type" may come after "geometries".
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of GeometryCollection at ${reader.path}",
                            iae
                        )
                    }
                }

                1 -> {
                    // The list is created on the first "geometries" key; a second such key appends
                    // to the same list instead of replacing it.
                    val gs = geometries ?: mutableListOf<Geometry>().also { geometries = it }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Null members are consumed and dropped, so [null, {point}] yields a
                        // collection with one member.
                        readGeometry(reader)?.let { gs.add(it) }
                    }
                    reader.endArray()
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // "type" is checked before "geometries", so an object lacking both reports the missing
        // type.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.GEOMETRY_COLLECTION) {
            throw JsonDataException("'type' is not of GeometryCollection at ${reader.path}")
        }
        // An empty array is allowed, a missing one is not.
        val result = geometries
            ?: throw JsonDataException("Requires field : 'geometries' is missing at ${reader.path}")

        return GeometryCollection(result)
    }

    private fun readGeometry(reader: JsonReader): Geometry? {
        // A null has no "type" to peek at, so it is consumed here and returned as null for the
        // caller to drop.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Geometry>()
        }
        // peekType leaves the reader where it was, so each adapter below reads the whole member
        // object, "type" included.
        return when (peekType(reader)) {
            GeometryType.POINT -> pointAdapter.fromJson(reader)
            GeometryType.LINE_STRING -> lineStringAdapter.fromJson(reader)
            GeometryType.POLYGON -> polygonAdapter.fromJson(reader)
            GeometryType.MULIT_POINT -> multiPointAdapter.fromJson(reader)
            GeometryType.MULTI_LINE_STRING -> multiLineStringAdapter.fromJson(reader)
            GeometryType.MULTI_POLYGON -> multiPolygonAdapter.fromJson(reader)
            // A nested collection recurses into fromJson on the same reader; its depth is bounded
            // only by the JSON nesting.
            GeometryType.GEOMETRY_COLLECTION -> fromJson(reader)
            else -> throw JsonDataException("'type' is not of a geometry at ${reader.path}")
        }
    }

    /** Reads the "type" of the object at the reader's position without consuming it. */
    private fun peekType(reader: JsonReader): GeometryType {
        // peekJson forks the reader; use closes the fork on every return and throw, and the
        // original reader does not move.
        reader.peekJson().use { peek ->
            peek.beginObject()
            while (peek.hasNext()) {
                // Returns on the first "type" found; later keys are never looked at.
                if (peek.selectName(typeOption) == 0) {
                    try {
                        return GeometryType.fromString(peek.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of a geometry at ${reader.path}", iae)
                    }
                }
                // Any other name and its value are skipped, so a "type" written after
                // "coordinates" is still found.
                peek.skipName()
                peek.skipValue()
            }
        }
        // Reached when the member object has no "type" key at all, e.g. {"coordinates": [1, 2]}.
        throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
    }

    @ToJson
    override fun toJson(writer: JsonWriter, geometryCollection: GeometryCollection?) {
        // A null collection is written as a JSON null.
        geometryCollection?.let { gc ->
            with(writer) {
                beginObject()

                // "type" is always written before "geometries".
                name("type").value(GeometryType.GEOMETRY_COLLECTION.convertToString())
                name("geometries")

                beginArray()
                for (g in gc.geometries) {
                    // Members are written in the order of gc.geometries, each by the adapter
                    // matching its class.
                    when (g) {
                        is Point -> pointAdapter.toJson(writer, g)
                        is LineString -> lineStringAdapter.toJson(writer, g)
                        is Polygon -> polygonAdapter.toJson(writer, g)
                        is MultiPoint -> multiPointAdapter.toJson(writer, g)
                        is MultiLineString -> multiLineStringAdapter.toJson(writer, g)
                        is MultiPolygon -> multiPolygonAdapter.toJson(writer, g)
                        is GeometryCollection -> toJson(writer, g)
                    }
                }
                endArray()

                endObject()
            }
        } ?: writer.nullValue()
    }
}
