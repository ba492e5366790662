package timeline

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Feature discovery: the app bar with the event switch is brought fully into view. */
class RefreshObserver(private val fragment: TimelineFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.binding.appBarLayout.setExpanded(true)
    }
}
