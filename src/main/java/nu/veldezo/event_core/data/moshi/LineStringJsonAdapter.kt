/*
 * Reads a GeoJSON LineString object into a LineString and writes it back, with each position
 * handled by coordinatesAdapter. fromJson accepts "type" and "coordinates" in either order. It
 * validates both only after the object has been closed. toJson writes "type" before "coordinates"
 * and writes the positions in list order.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.LineString
import geometry.Position
import nu.veldezo.event_core.data.model.geojson.GeometryType

/**
 * Reads and writes a LineString as a flat array of positions, each handled by coordinatesAdapter.
 */
class LineStringJsonAdapter(private val coordinatesAdapter: JsonAdapter<Position>) :
    JsonAdapter<LineString>() {
    companion object {
        /**
         * Index 0 ("type") and 1 ("coordinates") select the branches of the when in fromJson.
         */
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): LineString {
        // Starts empty rather than null, so a missing "coordinates" key is rejected by the size
        // check below instead of being reported as a missing field.
        val coordinates = mutableListOf<Position>()
        var geometryType: GeometryType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        // A value GeometryType does not know fails here; a known but different
                        // type fails only after endObject.
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of LineString at ${reader.path}",
                            iae
                        )
                    }
                }

                1 -> {
                    // One level of nesting; null positions are skipped.
                    reader.beginArray()
                    // A second "coordinates" key appends to the positions already read.
                    while (reader.hasNext()) {
                        val c = coordinatesAdapter.fromJson(reader)
                        c?.let { coordinates.add(it) }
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

        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.LINE_STRING) {
            throw JsonDataException("'type' is not of LineString at ${reader.path}")
        }

        // A line string needs two or more positions.
        if (coordinates.size < 2) {
            // Counted after nulls are dropped: [[0,0], null] holds one position and is rejected.
            throw JsonDataException("'coordinates' must be an array of two or more positions at ${reader.path}")
        }

        return LineString(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, lineString: LineString?) {
        // A null line string is written as a JSON null.
        lineString?.let { ls ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.LINE_STRING.convertToString())
                name("coordinates")

                beginArray()
                for (c in ls.coordinates) {
                    coordinatesAdapter.toJson(writer, c)
                }
                endArray()

                endObject()
            }
        } ?: writer.nullValue()
    }
}
