/*
 * Pairs each notification list heading with the string resource that supplies its text.
 */
package nu.veldezo.event_core.feature.notifications

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R

enum class NotificationHeader(@StringRes val textRes: Int) {
    RECENT(R.string.notification_header_recent),
    EARLIER(R.string.notification_header_earlier)
}
