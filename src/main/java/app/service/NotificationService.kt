/*
 * Reads an event's notification inbox page by page, with later pages fetched through their links,
 * counts the unread notifications, and marks one or all as read.
 */
package app.service

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

@JvmSuppressWildcards
interface NotificationService {

    @GET("events/{eventId}/notifications")
    suspend fun getNotifications(@Path("eventId") eventId: Long): NotificationsPage

    @GET
    suspend fun getByUrl(@Url url: String): NotificationsPage

    @GET("events/{eventId}/notifications/unread-count")
    suspend fun getUnreadCount(@Path("eventId") eventId: Long): UnreadCount

    /**
     * Mind the order: the notification id comes first, then the event id.
     */
    @POST("events/{eventId}/notifications/{notificationId}/read")
    suspend fun markAsRead(@Path("notificationId") notificationId: Long, @Path("eventId") eventId: Long)

    @POST("events/{eventId}/notifications/read-all")
    suspend fun markAllRead(@Path("eventId") eventId: Long)
}
