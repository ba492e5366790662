/*
 * Runs a suspending API call and wraps the outcome in a Resource: SUCCESS with the value, or ERROR
 * with a NetworkError derived from the exception. A coroutine cancellation is rethrown so that the
 * caller's cancellation proceeds normally.
 */
package sportid.network

import app.extensions.parseNetworkError
import com.squareup.moshi.JsonDataException
import nu.veldezo.shared.data.network.Status
import nu.veldezo.shared.data.network.Resource
import retrofit2.HttpException
import logging.Logger
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun <T> sportIdApiCall(block: suspend () -> T): Resource<T> {
    return try {
        val t = block()
        Resource(Status.SUCCESS, t, null)
    } catch (exc: Exception) {
        if (exc is CancellationException) throw exc
        Logger.error(exc)
        val networkError = when (exc) {
            is HttpException -> {
                // The server's error body, parsed with the mapper's Moshi, takes precedence, and
                // the HTTP status is only a fallback, so a 404 with no parsable body maps to the
                // not found message.
                exc.response()?.parseNetworkError(NetworkErrorMapper.moshi)
                    ?: NetworkErrorMapper.toNetworkError(exc.code())
            }
            is SocketTimeoutException -> NetworkErrorMapper.toNetworkError(-2)
            is UnknownHostException -> NetworkErrorMapper.toNetworkError(0)
            is CancellationException -> null
            is JsonDataException -> NetworkErrorMapper.toNetworkError(-3)
            else -> NetworkErrorMapper.toNetworkError(-1)
        }
        Resource(Status.ERROR, null, networkError)
    }
}
