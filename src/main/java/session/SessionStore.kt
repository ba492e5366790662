package session

import app.util.DbUtil

/**
 * The signed-in session: the SportId token stored as JSON under "token" in the default
 * preferences (auth/SportId.kt reads it there).
 */
object SessionStore {
    /** Forgets the session; with [loggedOut], SessionEvents.loggedOut tells the main screen. */
    fun clear(loggedOut: Boolean) {
        DbUtil.defaultPreferences.edit().remove("token").apply()
        if (loggedOut) SessionEvents.loggedOut.postValue(Unit)
    }
}
