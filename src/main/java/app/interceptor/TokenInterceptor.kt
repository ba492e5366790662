package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added by AppComponent (case 7) when the configuration names an event: every request carries
 * that event's id in the X-Event-Id header.
 */
class TokenInterceptor(private val eventId: Long) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("X-Event-Id", eventId.toString())
                .build()
        )
}
