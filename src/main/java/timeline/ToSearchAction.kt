package timeline

import app.timeline.ToFindParticipantsAction
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** The timeline's search: finding participants to follow (as the horizontal row's add button). */
class ToSearchAction(private val fragment: TimelineFragment) : () -> Unit {
    override fun invoke() = ToFindParticipantsAction(fragment)()
}
