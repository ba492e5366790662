package logging

/**
 * Reports a caught exception that the app handles (API calls, unreadable error bodies): it is
 * written to the app's log and nothing is rethrown.
 */
object ErrorLogger {
    fun report(throwable: Throwable) {
        Logger.error(throwable)
    }
}
