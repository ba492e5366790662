package app.converter

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import nu.veldezo.shared.data.network.Enveloped
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the body of methods annotated with [Enveloped]: the server wraps their result as
 * {"data": <result>, ...}; only "data" is read (with the Moshi adapter of the declared type), the
 * other fields are skipped. Other methods are left to the next converter factory.
 */
class ApiConverterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (annotations.none { it is Enveloped }) return null
        val adapter = moshi.adapter<Any?>(type)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val reader = JsonReader.of(it.source())
                var data: Any? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == "data") data = adapter.fromJson(reader)
                    else reader.skipValue()
                }
                reader.endObject()
                data
            }
        }
    }
}
