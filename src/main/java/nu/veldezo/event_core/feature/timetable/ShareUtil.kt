/*
 * Builds a plain-text share of the currently selected event and opens the system chooser for it,
 * titled with the home_share string.
 */
package nu.veldezo.event_core.feature.timetable

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R

/** Shares the selected event (its name and website) through the system chooser. */
object ShareUtil {
    fun showShareDialog(context: Context, activity: Activity) {
        val event = EventManager.currentEventSource.value
        // listOfNotNull drops a missing name or website, so only the parts that are present are
        // joined, one per line.
        val text = listOfNotNull(event?.name, event?.website).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, context.getString(R.string.home_share)))
    }
}
