/*
 * Maps ISO offset timestamp strings to ZonedDateTime and back, normalising both directions to UTC.
 * A null value passes through unchanged.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZonedDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class ZonedDateTimeAdapter {

    @FromJson
    fun fromJson(value: String?): ZonedDateTime? {
        // An input with offset +02:00 is shifted to the same instant at offset Z, two hours
        // earlier on the clock.
        return value?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(
            ZoneOffset.UTC) }
    }

    @ToJson
    fun toJson(time: ZonedDateTime?): String? {
        return  time?.withZoneSameInstant(ZoneOffset.UTC)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
