/*
 * A lighter refresh than the full data refresh. It fetches only the timeline and then unread
 * notifications, between beginRefresh and endRefresh.
 */
package app.timeline

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

class RefreshTimelineCoroutine(private val viewModel: TimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        viewModel.beginRefresh()
        viewModel.fetchTimeline()
        viewModel.fetchUnreadNotifications()
        viewModel.endRefresh()
    }
}
