package app.service

import com.squareup.moshi.Json

/**
 * Body of NotificationService.getUnreadCount: {"count": n}.
 */
data class UnreadCount(
    @Json(name = "count") val count: Int = 0,
)
