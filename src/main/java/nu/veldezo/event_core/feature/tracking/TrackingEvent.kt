package nu.veldezo.event_core.feature.tracking

import nu.veldezo.shared.data.model.NetworkError

/** What the GPS tracking panel is told to do once. */
sealed class TrackingEvent {
    /** A message to show: a GPS step the server refused, or a start that conflicts. */
    data class Message(val message: TrackingMessage) : TrackingEvent()

    /** The participant stopped tracking and finished: the race finish opens. */
    data class Finished(val participantId: Long) : TrackingEvent()
}

/** A message of the tracking panel; handled once it was shown. */
class TrackingMessage(val error: NetworkError?, val conflict: Boolean = false) {
    var handled = false
}
