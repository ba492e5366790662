package session

import auth.SportId

/**
 * The signed-in session as the main screen's logout sees it: the sign-in part's logout
 * (auth.SportId: the tokens sent to the sign-in service's logout, analytics user, database and
 * preferences cleared).
 */
object SessionStore {
    /** Ends the session (at the service too when [loggedOut]); SessionEvents.loggedOut tells the main screen. */
    suspend fun clear(loggedOut: Boolean) {
        SportId.logout(loggedOut)
        if (loggedOut) SessionEvents.loggedOut.postValue(Unit)
    }
}
