package timeline

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The event switch shows only when the app holds more than one event. */
class EventSwitchObserver(private val fragment: TimelineFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.switchEvent.isVisible = value
        fragment.binding.arrow.isVisible = value
    }
}
