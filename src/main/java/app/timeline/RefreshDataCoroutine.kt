/*
 * Runs a full timeline refresh as one suspending call. It fetches notifications, syncs the event,
 * loads a timeline page, fetches the timeline and starts live tracking, one after another between
 * beginRefresh and endRefresh.
 */
package app.timeline

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

class RefreshDataCoroutine(private val viewModel: TimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        viewModel.beginRefresh()
        viewModel.fetchUnreadNotifications()
        viewModel.syncEvent()
        viewModel.loadTimelinePage()
        viewModel.fetchTimeline()
        viewModel.startLiveTracking()
        viewModel.endRefresh()
    }
}
