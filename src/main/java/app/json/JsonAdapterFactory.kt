package app.json

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Writes @Path / @Query / @Header values that are not strings or primitives (enums such as Sport,
 * ZonedDateTime, ...) with their Moshi adapter, so a URL carries the same value as a JSON body
 * would (an enum's @Json name, an ISO date), without the JSON quotes.
 */
class JsonAdapterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        val raw = type as? Class<*> ?: return null
        if (raw.isPrimitive || raw == String::class.java || Number::class.java.isAssignableFrom(raw) ||
            raw == java.lang.Boolean::class.java || raw == java.lang.Character::class.java
        ) return null
        // Types Moshi has no adapter for keep Retrofit's toString().
        val adapter = try { moshi.adapter<Any?>(type) } catch (e: IllegalArgumentException) { return null }
        return Converter<Any?, String> { value ->
            val json = adapter.toJson(value)
            if (json.length >= 2 && json.startsWith("\"") && json.endsWith("\"")) {
                json.substring(1, json.length - 1)
            } else {
                json
            }
        }
    }
}
