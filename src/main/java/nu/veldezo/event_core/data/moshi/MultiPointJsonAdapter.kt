/*
 * Converts a GeoJSON MultiPoint object to and from NotificationsRepository, the alias for
 * geometry.MultiPoint. Each position is parsed and written by the injected coordinatesAdapter.
 * fromJson reads type and coordinates in any order and skips other keys. It validates only after
 * the object is closed: type must be present and equal GeometryType.MULIT_POINT, and at least one
 * position must have been read. toJson writes type, then a flat array of positions.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Position as EventsContinuation
import geometry.MultiPoint as NotificationsRepository
import nu.veldezo.event_core.data.model.geojson.GeometryType

class MultiPointJsonAdapter(private val coordinatesAdapter: JsonAdapter<EventsContinuation>) :
    JsonAdapter<NotificationsRepository>() {
    companion object {
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): NotificationsRepository {
        val coordinates = mutableListOf<EventsContinuation>()
        var geometryType: GeometryType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of MultiPoint at ${reader.path}",
                            iae
                        )
                    }
                }

                // Coordinates is one flat array of positions. For example, [[1,2],[3,4]] gives two
                // points. A second coordinates key appends to the list already built.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val c = coordinatesAdapter.fromJson(reader)
                        // A null position from the adapter is skipped instead of being stored.
                        c?.let { coordinates.add(it) }
                    }
                    reader.endArray()
                }


                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // An unmatched name is still pending after selectName, so skipName consumes it
                    // before skipValue drops the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The type is checked only after the whole object is read, so key order does not matter.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.MULIT_POINT) {
            throw JsonDataException("'type' is not of MultiPoint at ${reader.path}")
        }

        // An empty array [] fails here, while [[1,2]] is enough.
        if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of one ore more positions ${reader.path}")
        }

        return NotificationsRepository(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, multiPoint: NotificationsRepository?) {
        // A null MultiPoint becomes a JSON null. Otherwise type and coordinates are always written
        // in that order.
        multiPoint?.let { nn ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.MULIT_POINT.convertToString())
                name("coordinates")

                beginArray()
                for (c in nn.coordinates) {
                    coordinatesAdapter.toJson(writer, c)
                }
                endArray()


                endObject()
            }
        } ?: writer.nullValue()
    }
}
