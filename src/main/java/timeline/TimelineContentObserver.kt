package timeline

import androidx.lifecycle.Observer
import app.timeline.FollowingState
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.global.Feature

/** The profile first, then the followed participants, then (profile feature on) the add button, in the horizontal header row. */
class TimelineContentObserver(private val fragment: TimelineFragment) : Observer<FollowingState> {
    override fun onChanged(value: FollowingState) {
        fragment.headerAdapter.submitList(listOfNotNull(value.profile ?: "no_profile") + value.following +
            listOfNotNull("add".takeIf { Feature.PROFILE.isEnabled() }))
    }
}
