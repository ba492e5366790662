package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration

/**
 * A duration (e.g. a passing's delayed_time) as a bare number of whole seconds, 90 for 1:30.
 * The live-passing table stores the same number, so a stored value reads back unchanged.
 */
class DurationAdapter {

    @FromJson
    fun fromJson(seconds: Long?): Duration? {
        // Null passes through as null.
        return seconds?.let { Duration.ofSeconds(it) }
    }

    @ToJson
    fun toJson(duration: Duration?): Long? {
        return duration?.seconds
    }
}
