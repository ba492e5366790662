package errors

import nu.veldezo.shared.data.model.NetworkError

/** The shared handling of an API error that a screen doesn't handle itself: kept and logged for showing. */
object ErrorHandler {
    fun handle(error: NetworkError) = ErrorNotifier.show(error)
}
