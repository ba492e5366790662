/*
 * Starts a loop in the view model scope that waits a minute, fetches the last live passing, and
 * repeats every minute until the job or scope is cancelled.
 */
package app.tracking.work

import androidx.lifecycle.viewModelScope
import app.extensions.extractData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

class StartPollingLambda(
    private val viewModel: TrackingViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // gpsSource holds the running job, so while it is non-null this call is a no-op.
        if (viewModel.gpsSource == null) {
            viewModel.gpsSource = viewModel.viewModelScope.launch {
                Logger.debug("POLLING: TRIGGERED")

                // The first fetch happens only after 60000 ms, not right away.
                delay(60000)

                while (true) {
                    Logger.debug("POLLING: FETCHING")

                    val response = viewModel.livePassingRepository.retrieveLast()
                    response.extractData()

                    Logger.debug("POLLING: TRIGGERED")

                    delay(60000)
                }
            }
        }
    }
}
