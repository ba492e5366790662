/*
 * Reads an offset time with ZonedDateTimeAdapter alone: 12:00 at +02:00 becomes 10:00 UTC, which
 * is written back with seconds and a Z, and a JSON null reads as null.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.ZonedDateTime

class ZonedDateTimeAdapterTest {

    private val adapter = Moshi.Builder().add(ZonedDateTimeAdapter()).build()
        .adapter(ZonedDateTime::class.java)

    @Test
    fun readsAnOffsetTimeAsUtcAndWritesItBackWithZ() {
        val time = adapter.fromJson("\"2024-05-01T12:00:00+02:00\"")!!
        assertEquals("2024-05-01T10:00Z", time.toString())
        assertEquals("\"2024-05-01T10:00:00Z\"", adapter.toJson(time))
        assertNull(adapter.fromJson("null"))
    }
}
