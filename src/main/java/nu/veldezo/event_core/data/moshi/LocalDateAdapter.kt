package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A date without time (e.g. date_of_birth) as an ISO local date string, "1985-01-31".
 */
class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String?): LocalDate? {
        // Null passes through as null.
        return value?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
    }

    @ToJson
    fun toJson(date: LocalDate?): String? {
        return date?.format(DateTimeFormatter.ISO_LOCAL_DATE)
    }
}
