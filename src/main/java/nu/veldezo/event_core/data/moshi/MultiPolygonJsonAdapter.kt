/*
 * Converts a GeoJSON MultiPolygon object to and from EventIdPredicate, the alias for
 * geometry.MultiPolygon. Each single position is delegated to the injected coordinatesAdapter.
 * fromJson walks three nested array levels (polygons, rings, positions) and builds matching nested
 * lists. It skips unknown keys and checks the type and a non-empty result only after the object
 * ends. toJson mirrors the same nesting, so what it writes can be read back by fromJson.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.MultiPolygon as EventIdPredicate
import geometry.Position as EventsContinuation
import nu.veldezo.event_core.data.model.geojson.GeometryType

class MultiPolygonJsonAdapter(private val coordinatesAdapter: JsonAdapter<EventsContinuation>) :
    JsonAdapter<EventIdPredicate>() {
    companion object {
        /**
         * Index 0 is type and 1 is coordinates, matching the when branches. Unknown keys give -1.
         */
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): EventIdPredicate {
        val coordinates = mutableListOf<List<List<EventsContinuation>>>()
        var geometryType: GeometryType? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of MultiPolygon at ${reader.path}",
                            iae
                        )
                    }
                }

                // For [[[[0,0],[1,0],[1,1],[0,0]]]] the result is one polygon with one ring of
                // four positions. A repeated coordinates key appends more polygons to the same
                // list.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val c = mutableListOf<List<EventsContinuation>>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val cs = mutableListOf<EventsContinuation>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val ccss = coordinatesAdapter.fromJson(reader)
                                // A null position from the adapter is left out of its ring.
                                ccss?.let { cs.add(it) }
                            }
                            reader.endArray()
                            c.add(cs)
                        }
                        reader.endArray()
                        coordinates.add(c)
                    }
                    reader.endArray()
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // selectName does not consume an unknown name, so skipName must come before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The type is validated after endObject, so a type appearing after coordinates is still
        // honoured.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.MULTI_POLYGON) {
            throw JsonDataException("'type' is not of MultiPolygon at ${reader.path}")
        }

        // Only the outer list is checked: [[]] passes as one polygon with no rings. Ring length
        // and closure are not checked.
        if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of two or more line strings at ${reader.path}")
        }

        return EventIdPredicate(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, multiPolygon: EventIdPredicate?) {
        // A null MultiPolygon is written as a JSON null.
        multiPolygon?.let { mp ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.MULTI_POLYGON.convertToString())
                name("coordinates")

                // The three begin/end pairs must match the three reading levels of fromJson, or
                // the output could not be parsed back.
                beginArray() // Coordinates array
                for (cs in mp.coordinates) {
                    beginArray()
                    for (css in cs) {
                        beginArray()
                        for (c in css) {
                            coordinatesAdapter.toJson(writer, c)
                        }
                        endArray()
                    }
                    endArray()
                }
                endArray() // Coordinates array end

                endObject()
            }
        } ?: writer.nullValue()
    }
}
