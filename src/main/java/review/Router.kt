package review

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile

/**
 * Where the main screen sends what its view model publishes (MainActivity.onCreate observers).
 */
interface Router {
    /** A push notification's action. */
    fun open(action: NotificationAction)

    /** The session ended: the login screen. */
    fun openLogin()

    /** The system notification settings of a channel ("general", "live_tracking"). */
    fun openNotificationSettings(channelId: String)

    /** The followed participants changed. */
    fun showParticipants(participants: List<Participant>)

    /** An event to open. */
    fun openEvent(event: Event?)

    /** The sign-in state changed. */
    fun onAuthenticated(authenticated: Boolean)

    /** The stored profile changed. */
    fun showProfile(profile: Profile?)

    /** The registration page (URL) of the event. */
    fun openRegistration(url: String)
}
