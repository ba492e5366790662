package timeline

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Applied to the following row when the feature is on: it shows the profile and followed participants. */
class FollowingFeatureAction(private val fragment: TimelineFragment) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        view.adapter = fragment.headerAdapter
    }
}
