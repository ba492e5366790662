/*
 * Handles clicks on timeline header components, and only Button components have any effect. It
 * first records analytics for the button's action, then navigates to the action's directions, or
 * opens the component's URL when there are none.
 */
package app.timeline

import analytics.AnalyticsEvent
import analytics.AnalyticsProperties as EventParams
import app.ui.extensions.navigateSafely
import app.ui.extensions.openUrl
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class TimelineHeaderClickHandler(private val fragment: TimelineFragment) : Function1<TimelineHeaderComponent, Unit> {
    override fun invoke(component: TimelineHeaderComponent) {
        when (component) {
            is TimelineHeaderComponent.Button -> {
                val action = component.action
                // Selfie, ranking and registration log a fixed event name directly, live tracking
                // is tracked by the view model, and any other action logs nothing.
                if (action == ButtonAction.SELFIE) {
                    fragment.viewModel.analytics.tracker.client.log(AnalyticsEvent("timeline_click_selfie", EventParams.Basic()))
                } else if (action == ButtonAction.LIVE_TRACKING) {
                    fragment.viewModel.trackLiveTrackingClick()
                } else if (action == ButtonAction.RANKING) {
                    fragment.viewModel.analytics.tracker.client.log(AnalyticsEvent("timeline_click_rankings", EventParams.Basic()))
                } else if (action == ButtonAction.REGISTRATION) {
                    fragment.viewModel.analytics.tracker.client.log(AnalyticsEvent("timeline_click_registration", EventParams.Basic()))
                }
                // A null action also yields null here, so a Button with no action opens
                // component.url.
                val direction = action?.directions
                if (direction != null) fragment.navController.navigateSafely(direction) else fragment.openUrl(component.url)
            }
        }
    }
}
