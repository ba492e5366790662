package share

import android.view.View
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The event switch: leaves the event for the events overview. */
class CloseClickListener(private val fragment: TimelineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.navController.navigate(R.id.events_overview)
    }
}
