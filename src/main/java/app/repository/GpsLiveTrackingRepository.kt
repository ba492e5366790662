package app.repository

import app.database.CheckpointDao
import nu.veldezo.event_core.data.model.GpsSessionState

class GpsLiveTrackingRepository(
    private val gpsLiveTrackingSessionDao: CheckpointDao,
) {
    suspend fun startSession() {
        // With no stored session this does nothing. Otherwise only the state changes, and copy
        // keeps every other field.
        gpsLiveTrackingSessionDao.getSession()?.let {
            gpsLiveTrackingSessionDao.update(it.copy(state = GpsSessionState.Started))
        }
    }

    suspend fun pauseSession() {
        gpsLiveTrackingSessionDao.getSession()?.let {
            gpsLiveTrackingSessionDao.update(it.copy(state = GpsSessionState.Paused))
        }
    }
}
