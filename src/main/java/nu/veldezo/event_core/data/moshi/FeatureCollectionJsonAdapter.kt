/*
 * Converts a GeoJSON FeatureCollection object to and from JSON and hands each element of
 * "features" to the injected Feature adapter. Reading walks the object's members in any order,
 * collecting "type" and the features, and validates only after the closing brace, so "type" may
 * follow "features". Writing emits "type" first and then the features array, or writes a JSON null
 * for a null collection.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import geometry.Feature
import geometry.FeatureCollection
import nu.veldezo.event_core.data.model.geojson.GeometryType

/**
 * Reads and writes a FeatureCollection; each member of "features" is handled by featureAdapter.
 */
class FeatureCollectionJsonAdapter(private val featureAdapter: JsonAdapter<Feature>) :
    JsonAdapter<FeatureCollection>() {
    companion object {
        /**
         * selectName returns the position in this list: 0 for "type", 1 for "features" and -1 for
         * any other name.
         */
        private val options = JsonReader.Options.of("type", "features")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): FeatureCollection {
        var features: MutableList<Feature>? = null
        var geometryType: GeometryType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    try {
                        // fromString throws for names outside GeometryType, and that is rethrown
                        // as JsonDataException with the reader path. A valid but wrong name such
                        // as "Feature" passes here and is rejected after the loop.
                        geometryType = GeometryType.fromString(reader.nextString())
                    } catch (iae: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of FeatureCollection at ${reader.path}",
                            iae
                        )
                    }
                }

                1 -> {
                    // Null features are skipped; a repeated "features" key appends.
                    val fs = features ?: mutableListOf<Feature>().also { features = it }
                    reader.beginArray()
                    while (reader.hasNext()) {
                        featureAdapter.fromJson(reader)?.let { fs.add(it) }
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

        // These checks wait until after endObject, so {"features":[],"type":"FeatureCollection"}
        // still parses.
        if (geometryType == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (geometryType != GeometryType.FEATURE_COLLECTION) {
            throw JsonDataException("'type' is not of FeatureCollection at ${reader.path}")
        }
        // An empty array is allowed, a missing one is not.
        val result = features
            ?: throw JsonDataException("Requires field : 'features' is missing at ${reader.path}")

        return FeatureCollection(result)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, featureCollection: FeatureCollection?) {
        featureCollection?.let { fc ->
            with(writer) {
                beginObject()

                name("type").value(GeometryType.FEATURE_COLLECTION.convertToString())
                // The features are written in list order, each through featureAdapter, which is
                // the same adapter fromJson reads them with.
                name("features")

                beginArray()
                for (f in fc.features) {
                    featureAdapter.toJson(writer, f)
                }
                endArray()

                endObject()
            }
        } ?: writer.nullValue()
    }
}
