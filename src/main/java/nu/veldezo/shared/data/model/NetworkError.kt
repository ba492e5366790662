package nu.veldezo.shared.data.model

import androidx.annotation.StringRes
import com.squareup.moshi.Json

/**
 * An error from an API call: the server's error body, or one built from the HTTP status code
 * (0 no connection, -1 unknown, -2 timeout, -3 unreadable response). [code] is the HTTP status.
 */
data class NetworkError(
    @Json(name = "message") val message: String? = null,
    @Json(name = "message_res") @StringRes val messageRes: Int? = null,
    @Json(name = "errors") val errors: Map<String, List<String>>? = null,
    @Json(name = "code") val code: Int = -1,
) {
    /** The text to show for this error: the server's message, else its message resource; null when it has neither. */
    fun getDisplayMessage(context: android.content.Context): String? =
        message?.takeIf { it.isNotBlank() } ?: messageRes?.let { context.getString(it) }
}
