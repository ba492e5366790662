/*
 * Suspends while the view model's marker manager animates the given marker.
 */
package app.tracking.work

import markers.MarkerItem
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

suspend fun animateMarkerCoroutine(viewModel: TrackingViewModel, marker: MarkerItem) {
    viewModel.markerManager.animate(marker)
}
