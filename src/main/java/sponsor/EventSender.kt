package sponsor

import db.AnalyticsTracker

/**
 * Holds only the tracker as sender and declares no behaviour of its own.
 */
class EventSender(val sender: AnalyticsTracker)
