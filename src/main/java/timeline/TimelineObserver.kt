package timeline

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A loaded timeline: its header components go to the header row, its updates to the list and the pull-to-refresh spinner stops. */
class TimelineObserver(private val fragment: TimelineFragment) : Observer<Timeline> {
    override fun onChanged(value: Timeline) {
        fragment.followingAdapter.submitList(value.header.orEmpty())
        fragment.timelineAdapter.submitList(value.updates)
        fragment.binding.swipeRefresh.isRefreshing = false
    }
}
