/*
 * Wraps a suspending network call in a Resource and turns any failure into a NetworkError.
 * extractData later unwraps that Resource and shows the error through ErrorNotifier when one is
 * present.
 */
package app.extensions

import com.squareup.moshi.JsonDataException
import nu.veldezo.shared.data.network.Resource
import sportid.network.NetworkErrorMapper
import retrofit2.HttpException
import nu.veldezo.shared.data.network.Status
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import errors.ErrorNotifier
import logging.ErrorLogger

suspend inline fun <T : Any> apiCall(block: suspend () -> T): Resource<T> {
    return try {
        Resource(Status.SUCCESS, block(), null)
    } catch (e: Exception) {
        // Cancellation is rethrown before logging, so a cancelled coroutine stops instead of
        // becoming an error Resource.
        if (e is CancellationException) throw e

        ErrorLogger.report(e)

        // The subclass branches come before IOException, so timeouts and unknown hosts get their
        // own codes, while any other IOException leaves the error null.
        val networkError = when (e) {
            is HttpException -> e.response()?.let {
                it.parseNetworkError(NetworkErrorMapper.moshi) ?: NetworkErrorMapper.toNetworkError(e.code())
            } ?: NetworkErrorMapper.toNetworkError(e.code())

            is SocketTimeoutException -> NetworkErrorMapper.toNetworkError(-2)
            is UnknownHostException -> NetworkErrorMapper.toNetworkError(0)
            is JsonDataException -> NetworkErrorMapper.toNetworkError(-3)
            is IOException -> null
            else -> NetworkErrorMapper.toNetworkError(-1)
        }

        Resource(Status.ERROR, null, networkError)
    }
}

fun <T> Resource<T>.extractData(): T? {
    return when (status) {
        Status.SUCCESS -> data
        Status.ERROR -> {
            error?.let { ErrorNotifier.show(it) }
            null
        }
    }
}
