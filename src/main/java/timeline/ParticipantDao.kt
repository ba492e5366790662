package timeline

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The unread notification count: the indicator shows while it is above 0. */
class ParticipantDao(private val fragment: TimelineFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.binding.unreadIndicator.isVisible = value > 0
    }
}
