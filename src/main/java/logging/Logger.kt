package logging

import android.util.Log

/**
 * The app's log: debug and info lines (format arguments as String.format) and errors, under one tag.
 */
object Logger {
    private const val TAG = "EventApp"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun log(message: String, vararg args: Any?) {
        Log.i(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable) = error(throwable)
}
