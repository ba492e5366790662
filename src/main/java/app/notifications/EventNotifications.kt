package app.notifications

import nu.veldezo.event_core.data.model.Notification

/**
 * An event's cached notification inbox (table `notifications_cache`, one row per event). The
 * constructor order is the one EventNotificationsQuery uses.
 */
data class EventNotifications(
    @JvmField val eventId: Long,
    @JvmField val notifications: List<Notification>? = null,
)
