/*
 * Reads and writes one GeoJSON position as a bare array of numbers. The first three numbers map to
 * the longitude, latitude and optional altitude of EventsContinuation.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Position as EventsContinuation

/**
 * This adapter does not accept 'null' as potition value, always returns a position when [JsonAdapter.fromJson] is called instead of null
 */

class PositionJsonAdapter : JsonAdapter<EventsContinuation>() {

    @FromJson
    override fun fromJson(reader: JsonReader): EventsContinuation {
        val positions = mutableListOf<Double>()

        // beginArray fails on anything but an array, so fromJson never returns null.
        reader.beginArray()
        while (reader.hasNext()) {
            positions.add(reader.nextDouble())
        }
        reader.endArray()

        // [10.5] fails here. [10.5, 59.9] gives a null altitude, and values after the third are
        // read but ignored.
        if (positions.size < 2)
            throw JsonDataException("Coordinates must have at least two values, missing values at ${reader.path}")

        val longitude = positions[0]
        val latitude = positions[1]
        val altitude = positions.getOrNull(2)
        return EventsContinuation(longitude, latitude, altitude)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, position: EventsContinuation?) {
        position?.let { p ->
            with(writer) {
                beginArray()
                value(p.longitude)
                value(p.latitude)
                // A null altitude is left out, so a two-value position is written back as two
                // numbers.
                p.altitude?.let { value(it) }
                endArray()
            }
        } ?: writer.nullValue()
    }
}
