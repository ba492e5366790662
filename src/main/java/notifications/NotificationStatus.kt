package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may post notifications, and on which channels ("general", "live_tracking"),
 * as the system settings say for [context]'s app.
 */
class NotificationStatus(context: Context) {
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
