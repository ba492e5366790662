/*
 * Clears the stored GPS live-tracking sessions through the repository's DAO.
 */
package main.coroutines

import nu.veldezo.event_core.feature.main.MainViewModel

internal suspend fun MainViewModel.FinishSession() {
    gpsLiveTrackingRepository.gpsLiveTrackingSessionDao.clear()
}
