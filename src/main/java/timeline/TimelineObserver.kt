package timeline

import androidx.lifecycle.Observer
import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R
import app.navigation.directions.ActionGlobalImageOverlayFragment
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A loaded timeline: its header components go to the header row, its updates to the list and the pull-to-refresh spinner stops. */
class TimelineObserver(private val fragment: TimelineFragment) : Observer<Timeline> {
    override fun onChanged(value: Timeline) {
        fragment.followingAdapter.submitList(value.header.orEmpty())
        fragment.timelineAdapter.submitList(value.updates)
        fragment.binding.swipeRefresh.isRefreshing = false

        // The welcome of an event opened for the first time (TimelineFragment sets showWelcome
        // once per event, remembered in welcome_shown) shows once its timeline is there, while the
        // timeline itself is shown: a screen on top of it (a push's article) stays.
        if (fragment.viewModel.showWelcome.value == true && fragment.navController.currentDestination?.id == R.id.timeline) {
            fragment.viewModel.showWelcome.value = false
            if (EventManager.currentEventSource.value?.hasTimelineWelcome == true) {
                fragment.navController.navigateSafely(ActionGlobalImageOverlayFragment(ImageOverlayType.TIMELINE))
            }
        }
    }
}
