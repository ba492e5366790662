package app.service

import com.squareup.moshi.Json
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.shared.data.model.Pagination

/**
 * A page of an event's notification inbox, {pagination, data}: the body of
 * NotificationService.getNotifications and getByUrl (the next page's link is in the pagination).
 */
data class NotificationsPage(
    val pagination: Pagination? = null,
    @Json(name = "data") val notifications: List<Notification> = emptyList(),
)
