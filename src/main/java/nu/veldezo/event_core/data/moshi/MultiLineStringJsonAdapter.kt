/*
 * Converts a GeoJSON MultiLineString object to and from CountryRepository, the alias for
 * geometry.MultiLineString. Each single position is read and written by the injected
 * coordinatesAdapter, and this class adds the outer levels of brackets. fromJson reads the keys in
 * any order and collects the nested arrays into a list of lines. It checks the type and the
 * coordinates only after the closing brace. toJson writes the same two-key shape, with type first.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.MultiLineString as CountryRepository
import geometry.Position as EventsContinuation
import nu.veldezo.event_core.data.model.geojson.GeometryType

class MultiLineStringJsonAdapter(private val coordinatesAdapter: JsonAdapter<EventsContinuation>) :
    JsonAdapter<CountryRepository>() {
    companion object {
        /**
         * The indices match the when branches in fromJson: 0 is type and 1 is coordinates. Any
         * other key makes selectName return -1.
         */
        private val options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): CountryRepository {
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
                            "'type' is not of MultiLineString at ${reader.path}",
                            iae
                        )
                    }
                }

                // Expects an array of arrays of positions. For example,
                // [[[0,0],[1,1]],[[2,2],[3,3]]] becomes two lines of two positions each. A
                // repeated coordinates key appends to the same list instead of replacing it.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val c = mutableListOf<EventsContinuation>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val cs = coordinatesAdapter.fromJson(reader)
                            // A null result from coordinatesAdapter is dropped, so a line can end
                            // up shorter than its JSON array.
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
                    // selectName leaves an unmatched name unread, so skipName has to run before
                    // skipValue discards the value, whatever its shape.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks run after endObject, so a type that comes after coordinates is still
        // honoured. The coordinates are fully parsed before a wrong type is rejected.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.MULTI_LINE_STRING) {
            throw JsonDataException("'type' is not of MultiLineString at ${reader.path}")
        }

        // Only the outer list is checked: [[]] passes and yields one empty line.
        if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of two or more line strings at ${reader.path}")
        }

        return CountryRepository(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, multiLineString: CountryRepository?) {
        // A null geometry is written as a JSON null instead of an object.
        multiLineString?.let { mls ->
            with(writer) {
                beginObject()
                name("type").value(GeometryType.MULTI_LINE_STRING.convertToString())
                name("coordinates")
                beginArray()
                mls.coordinates.forEach { cs ->
                    beginArray()
                    cs.forEach { c ->
                        coordinatesAdapter.toJson(this, c)
                    }
                    endArray()
                }
                endArray()
                endObject()
            }
        } ?: writer.nullValue()

    }
}
