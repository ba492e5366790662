/*
 * Calls loopRepository between prepareSessionChange and finishSessionChange, in the same order as
 * the pause path, forwarding onError to it.
 */
package app.tracking.work

import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.shared.data.model.NetworkError

suspend fun resumeGpsLiveTrackingCoroutine(viewModel: GpsTrackingViewModel, onError: (NetworkError) -> Unit) {
    viewModel.prepareSessionChange()
    viewModel.loopRepository.invoke(onError)
    viewModel.finishSessionChange()
}
