package app.notifications

import app.event.EventManager
import nu.veldezo.event_core.data.model.Notification

/**
 * An event's cached notification inbox (table `notifications_cache`, one row per event). The
 * constructor order is the one EventNotificationsQuery uses.
 */
data class EventNotifications(
    @JvmField val eventId: Long,
    @JvmField val notifications: List<Notification>? = null,
) {
    /**
     * The selected event's row for page [page] of its inbox, as RetrieveNotificationsSuspend
     * caches the first page (later pages are appended to the list shown, not cached).
     */
    constructor(notifications: List<Notification>?, page: Int) : this(EventManager.selectedEventId, notifications)
}
