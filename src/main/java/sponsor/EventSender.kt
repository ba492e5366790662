package sponsor

import db.AnalyticsTracker

/**
 * Holds only the tracker as sender and declares no behaviour of its own.
 */
class EventSender(val sender: AnalyticsTracker) {
    /** The sender under the name the screens call it by. */
    val tracker: AnalyticsTracker get() = sender
}
