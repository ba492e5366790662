package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * The general adapter factory for the app's Kotlin models: reads and writes them by reflection
 * (constructor parameters, defaults, nullability and @Json names) through moshi-kotlin.
 *
 * It is registered first on the app's Moshi, so it lets the adapters registered after it
 * (GeoJSON, country, enums, dates ...) take a type before it reads the type reflectively itself.
 */
class StandardAdapterFactory : JsonAdapter.Factory {

    private val kotlinFactory = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        // Only Kotlin classes; everything else goes to the later adapters as usual.
        if (!rawType.isAnnotationPresent(Metadata::class.java) || rawType.isEnum) return null
        // A sealed model names its subtypes in its companion's @JvmField `jsonAdapterFactory`
        // (a static field of the model's class): that factory reads it by its label.
        if (Modifier.isAbstract(rawType.modifiers)) {
            rawType.declaredFields.firstOrNull { it.name == "jsonAdapterFactory" && Modifier.isStatic(it.modifiers) }
                ?.let { return (it.get(null) as JsonAdapter.Factory).create(type, annotations, moshi) }
        }
        return try {
            moshi.nextAdapter<Any>(this, type, annotations)
        } catch (e: IllegalArgumentException) {
            // No later adapter takes it: Moshi's own class adapter refuses Kotlin classes.
            kotlinFactory.create(type, annotations.toMutableSet(), moshi) ?: throw e
        }
    }
}
