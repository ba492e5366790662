package app.di

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.internal.GeneratedComponent
import java.lang.reflect.ParameterizedType
import javax.inject.Inject
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

/**
 * What Dagger would generate per class, done once by type: a type is taken from the singleton
 * component's provider of that type (AppComponent's Provider fields), else built with its
 * constructor, each argument resolved the same way (as for an @Inject constructor). A nullable
 * argument with nothing to give is null; the SavedStateHandle is the one handed in.
 */
class ComponentResolver(
    private val component: GeneratedComponent,
    private val handle: SavedStateHandle? = null,
) {

    fun <T> get(type: Class<T>): T = type.cast(resolve(type, nullable = false))

    /** Fills the instance's @Inject fields, as the members injector of its class does. */
    fun injectMembers(instance: Any) {
        var cls: Class<*>? = instance.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java)) {
                    field.isAccessible = true
                    field.set(instance, resolve(field.type, nullable = false))
                }
            }
            cls = cls.superclass
        }
    }

    private fun resolve(type: Class<*>, nullable: Boolean): Any? {
        if (type == SavedStateHandle::class.java) return handle
        providerFor(type)?.let { return it.get() }
        val kClass = type.kotlin
        kClass.objectInstance?.let { return it }
        val constructor = if (type.isInterface || java.lang.reflect.Modifier.isAbstract(type.modifiers)) null
        else kClass.primaryConstructor ?: kClass.constructors.singleOrNull()
        if (constructor == null) {
            if (nullable) return null
            throw IllegalStateException("No binding for ${type.name} in ${component.javaClass.name}")
        }
        constructor.isAccessible = true
        val args = HashMap<KParameter, Any?>()
        for (parameter in constructor.parameters) {
            val parameterType = (parameter.type.classifier as KClass<*>).java
            val value = resolve(parameterType, parameter.type.isMarkedNullable || parameter.isOptional)
            // An optional argument with nothing to give keeps its default.
            if (value == null && parameter.isOptional) continue
            args[parameter] = value
        }
        return constructor.callBy(args)
    }

    /** The component's provider whose type argument is the type asked for (or a subtype of it). */
    private fun providerFor(type: Class<*>): Provider<*>? {
        val fields = component.javaClass.fields.filter { Provider::class.java.isAssignableFrom(it.type) }
        val typed = fields.mapNotNull { f ->
            val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>
            if (arg != null && type.isAssignableFrom(arg)) f to arg else null
        }
        val field = (typed.firstOrNull { it.second == type } ?: typed.firstOrNull())?.first ?: return null
        return field.get(component) as Provider<*>?
    }
}
