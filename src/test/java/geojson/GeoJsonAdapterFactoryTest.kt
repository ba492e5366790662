/*
 * Round-trips GeoJSON through a Moshi built only with GeoJsonAdapterFactory. A LineString and a
 * FeatureCollection holding a Point feature are read into the geometry classes, then written back
 * to exactly the same JSON text. A mismatched type member is rejected.
 */
package geojson

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import geometry.FeatureCollection
import geometry.LineString
import geometry.Point
import geometry.Position
import org.junit.Assert.assertEquals
import org.junit.Test

class GeoJsonAdapterFactoryTest {

    private val moshi = Moshi.Builder().add(GeoJsonAdapterFactory()).build()

    @Test
    fun readsAndWritesALineString() {
        val adapter = moshi.adapter(LineString::class.java)
        // The second position carries a third value, kept as the position's third component and
        // written back, while the first position has none.
        val json = """{"type":"LineString","coordinates":[[4.9,52.3],[5.1,52.4,10.0]]}"""
        val line = adapter.fromJson(json)!!
        assertEquals(LineString(listOf(Position(4.9, 52.3), Position(5.1, 52.4, 10.0))), line)
        assertEquals(json, adapter.toJson(line))
    }

    @Test
    fun readsAndWritesAFeatureCollectionWithAPoint() {
        val adapter = moshi.adapter(FeatureCollection::class.java)
        val json = """{"type":"FeatureCollection","features":[{"type":"Feature","id":"start",""" +
            """"geometry":{"type":"Point","coordinates":[4.9,52.3]},"properties":{"name":"Start"}}]}"""
        val collection = adapter.fromJson(json)!!
        val feature = collection.features.single()
        assertEquals(Point(Position(4.9, 52.3)), feature.geometry)
        assertEquals(mapOf("name" to "Start"), feature.properties)
        assertEquals("start", feature.id)
        assertEquals(json, adapter.toJson(collection))
    }

    /**
     * Reading a Point object with the LineString adapter throws JsonDataException.
     */
    @Test(expected = JsonDataException::class)
    fun rejectsAWrongType() {
        moshi.adapter(LineString::class.java).fromJson("""{"type":"Point","coordinates":[4.9,52.3]}""")
    }
}
