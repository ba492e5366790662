package timeline

import android.view.View
import app.navigation.directions.ActionGlobalTracking
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Applied to the live-tracking button when the feature is on: a click opens tracking. */
class LiveTrackingClickHandler(private val fragment: TimelineFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        view.setOnClickListener {
            fragment.viewModel.trackLiveTrackingClick()
            fragment.navController.navigateSafely(ActionGlobalTracking())
        }
    }
}
