/*
 * Turns a numeric code into a NetworkError that holds only a string resource and that code.
 * sportIdApiCall calls it with HTTP statuses and with its own zero or negative client-side codes.
 */
package sportid.network

import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.NetworkError

object NetworkErrorMapper {
    /**
     * This must be assigned before sportIdApiCall handles an HttpException, because reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var moshi: Moshi
    fun toNetworkError(code: Int): NetworkError {
        // 0 and negative codes stand for client-side failures without an HTTP status
        val res = when (code) {
            0 -> R.string.network_error_no_connection
            -2 -> R.string.network_error_timeout
            401 -> R.string.network_error_unauthorized
            404 -> R.string.network_error_not_found
            in 501..600 -> R.string.network_error_server_busy
            else -> R.string.network_error_generic
        }
        return NetworkError(null, res, null, code)
    }
}
