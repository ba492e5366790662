/*
 * On click, scrolls the timeline smoothly back to its first row and expands the app bar so the
 * header shows again.
 */
package timeline

import android.view.View
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The scroll-to-top button. */
class ParticipantsClickHandler(private val fragment: TimelineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding.timelineRecycler.smoothScrollToPosition(0)
        fragment.binding.appBarLayout.setExpanded(true)
    }
}
