/*
 * Converts a GeoJSON Polygon object to and from EventRepository, the alias for geometry.Polygon.
 * Positions are delegated to the injected coordinatesAdapter. fromJson reads the coordinates as an
 * array of rings, each ring an array of positions, and skips unknown keys. Only after endObject
 * does it require a type equal to GeometryType.POLYGON and at least one ring. toJson writes the
 * same two levels back, with type first.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Polygon as EventRepository
import geometry.Position as EventsContinuation
import nu.veldezo.event_core.data.model.geojson.GeometryType

class PolygonJsonAdapter(private val coordinatesAdapter: JsonAdapter<EventsContinuation>) :
    JsonAdapter<EventRepository>() {
    companion object {
        /**
         * Index 0 is type and 1 is coordinates. Any other key yields -1.
         */
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): EventRepository {
        val coordinates = mutableListOf<List<EventsContinuation>>()
        var geometryType: GeometryType? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of Polygon at ${reader.path}",
                            iae
                        )
                    }
                }

                // For [[[0,0],[1,0],[1,1],[0,0]]] the result is one ring of four positions. A
                // second coordinates key appends its rings to the same list.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val c = mutableListOf<EventsContinuation>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val cs = coordinatesAdapter.fromJson(reader)
                            // A null position from the adapter is not added to the ring.
                            cs?.let { c.add(it) }
                        }
                        reader.endArray()
                        coordinates.add(c)
                    }
                    reader.endArray()
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // selectName leaves an unknown name unread, so it is skipped before its value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Because validation waits until the object is closed, the order of type and coordinates
        // does not matter.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.POLYGON) {
            throw JsonDataException("'type' is not of Polygon at ${reader.path}")
        }

        // Only the ring list is checked: [[]] passes as a single empty ring.
        if (coordinates.isEmpty()) {
            throw JsonDataException("'coordinates' must bean array of two or more line strings at ${reader.path}")
        }

        return EventRepository(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, polygon: EventRepository?) {
        // A null Polygon is written as a JSON null.
        polygon?.let { p ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.POLYGON.convertToString())
                name("coordinates")
                beginArray()
                for (c in p.coordinates) {
                    beginArray()
                    for (cs in c) {
                        coordinatesAdapter.toJson(writer, cs)
                    }
                    endArray()
                }
                endArray()
                endObject()
            }

        } ?: writer.nullValue()
    }
}
