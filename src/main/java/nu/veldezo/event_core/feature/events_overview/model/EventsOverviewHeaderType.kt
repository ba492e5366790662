/*
 * Each value pairs a header's title string with whether that header shows an arrow; SPORTS is the
 * only one without one.
 */
package nu.veldezo.event_core.feature.events_overview.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R

enum class EventsOverviewHeaderType(@StringRes val titleRes: Int, val showArrow: Boolean) {

    SPORTS(R.string.events_overview_header_sports, false), TODAY(
        R.string.events_overview_header_today, true
    ),
    UPCOMING(R.string.events_overview_header_upcoming, true), FINISHED(
        R.string.events_overview_header_finished,
        true
    ),
}
