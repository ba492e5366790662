package session

import livedata.SingleLiveEvent

/** App-wide session events: loggedOut fires when the session was cleared by a logout. */
object SessionEvents {
    val loggedOut = SingleLiveEvent<Unit>()
}
