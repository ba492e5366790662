package json

import com.squareup.moshi.JsonAdapter

/** Reads JSON with [adapter], null-safe: a JSON null, or text that does not parse, gives null. */
class JsonAdapterWrapper<T>(private val adapter: JsonAdapter<T>) {
    fun fromJson(json: String): T? = runCatching { adapter.nullSafe().fromJson(json) }.getOrNull()
}
