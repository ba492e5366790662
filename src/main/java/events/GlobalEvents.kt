package events

import android.content.Context
import livedata.SingleLiveEvent
import nu.veldezo.shared.data.model.NetworkError

/** App-wide events: [networkError] carries each API error shown to the user (errors.ErrorNotifier). */
object GlobalEvents {
    val networkError = SingleLiveEvent<NetworkError>()
}

/** The text to show for an error: the server's message, else its message resource; null when it has neither. */
fun NetworkError.getDisplayMessage(context: Context): String? =
    message?.takeIf { it.isNotBlank() } ?: messageRes?.let { context.getString(it) }
