package timeline

import androidx.lifecycle.Observer
import app.navigation.directions.ActionGlobalEventDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** An event id posted by the timeline opens that event's detail sheet. */
class TimelineEventObserver(private val fragment: TimelineFragment) : Observer<Long> {
    override fun onChanged(value: Long) {
        fragment.navController.navigateSafely(ActionGlobalEventDetailBottomSheetFragment(value))
    }
}
