package nu.veldezo.event_core.feature.profile.setup

import android.content.Context
import android.content.Intent
import app.event.EventManager
import nu.veldezo.event_core.feature.main.MainActivity

/** The event's profile: shown by the main screen, started again for the selected event. */
object EventProfileActivity {
    fun newInstance(context: Context): Intent = Intent(context, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("event_id", EventManager.selectedEventId.toString())
}
