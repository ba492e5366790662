/*
 * Converts a GeoJSON Point object to and from Point, with its single position handled by the
 * injected coordinatesAdapter. fromJson collects type and coordinates in any order and skips other
 * keys. After the closing brace it requires a type equal to GeometryType.POINT and a non-null
 * position. toJson writes type, then the position array.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Position as EventsContinuation
import geometry.Point
import nu.veldezo.event_core.data.model.geojson.GeometryType

class PointJsonAdapter(private val coordinatesAdapter: JsonAdapter<EventsContinuation>) :
    JsonAdapter<Point>() {
    companion object {
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Point {
        // Stays null unless a coordinates key is seen. A repeated key overwrites the earlier
        // value.
        var position: EventsContinuation? = null
        var geometryType: GeometryType? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of Point at ${reader.path}",
                            iae
                        )
                    }
                }


                1 -> {
                    // The whole value goes straight to coordinatesAdapter, with no extra array
                    // level as in the other geometry adapters. For example, [10.0, 59.0] becomes
                    // the single position.
                    position = coordinatesAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Type checks come first, so an object with neither key reports the missing type.
        if (geometryType == null) {
            throw JsonDataException("Requires field : type is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.POINT) {
            throw JsonDataException("type is not of Point at ${reader.path}")
        }

        // Null here means coordinates was absent or the adapter returned null.
        if (position == null)
            throw JsonDataException("Requires field : coordinates is missing at ${reader.path}")

        return Point(position)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, point: Point?) {
        // A null Point is written as a JSON null.
        point?.let { p ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.POINT.convertToString())
                name("coordinates")

                coordinatesAdapter.toJson(writer, p.position)

                endObject()
            }
        } ?: writer.nullValue()

    }
}
