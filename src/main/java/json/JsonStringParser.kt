package json

import com.squareup.moshi.JsonAdapter

/** Reads a value stored as a JSON string (a preference) with [adapter]; null when it isn't valid JSON for it. */
class JsonStringParser<T>(private val adapter: JsonAdapter<T>) {
    fun parse(json: String): T? = runCatching { adapter.fromJson(json) }.getOrNull()
}
