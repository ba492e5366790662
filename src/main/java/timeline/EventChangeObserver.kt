package timeline

import androidx.lifecycle.Observer
import app.event.EventManager
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A newly selected event brings its own colours: the tinted icons take them. */
class EventChangeObserver(private val fragment: TimelineFragment) : Observer<Event?> {
    override fun onChanged(value: Event?) {
        if (value == null) return
        fragment.binding.unreadIndicator.imageTintList = EventManager.primaryColorStateList
        fragment.binding.arrow.imageTintList = EventManager.primaryColorStateList
    }
}
