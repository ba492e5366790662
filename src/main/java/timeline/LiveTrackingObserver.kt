package timeline

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The live-tracking button shows while the timeline has participants or live tracking is on. */
class LiveTrackingObserver(private val fragment: TimelineFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.favorites.isVisible = value
    }
}
