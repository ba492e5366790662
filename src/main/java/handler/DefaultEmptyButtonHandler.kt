package handler

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The notification manager the settings screens read the notification channels from (whether
 * "general" / "live_tracking" notifications may be shown).
 */
fun DefaultEmptyButtonHandler(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)
