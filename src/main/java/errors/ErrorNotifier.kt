package errors

import logging.Logger
import nu.veldezo.shared.data.model.NetworkError

/**
 * Receives the errors of API calls whose caller only wants the data (Resource.extractData): the
 * last one is kept in [lastError] for a screen to show, and logged.
 */
object ErrorNotifier {
    @Volatile
    var lastError: NetworkError? = null
        private set

    fun show(error: NetworkError) {
        lastError = error
        ErrorEvents.error.postValue(error)
        Logger.log("API error %s: %s", error.code, error.message ?: error.messageRes)
    }
}
