package nu.veldezo.shared.data.network

/**
 * Marks a Retrofit call whose response body wraps the result in an envelope object.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Enveloped
