/*
 * Posts one GPS passing through the live passing repository's tracking service and returns
 * nothing.
 */
package app.repository

import nu.veldezo.event_core.data.model.GpsPassing

class SendGpsPassingSuspend(
    private val repository: LivePassingRepository,
    private val passing: GpsPassing,
) {
    suspend operator fun invoke() {
        repository.gpsTrackingService.sendGpsPassing(passing)
    }
}
