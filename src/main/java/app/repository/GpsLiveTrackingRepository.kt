package app.repository

import app.database.CheckpointDao
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsSessionState

open class GpsLiveTrackingRepository(
    val gpsLiveTrackingSessionDao: CheckpointDao,
) {
    suspend fun startSession() {
        // With no stored session this does nothing. Otherwise only the state changes, and copy
        // keeps every other field.
        gpsLiveTrackingSessionDao.getSession()?.let {
            gpsLiveTrackingSessionDao.update(it.copy(state = GpsSessionState.Started))
        }
    }

    /**
     * Records whether the live-tracking session runs (active: started, else paused) for the
     * participant's race; the stored session holds only that state.
     */
    suspend fun updateSession(participant: Any?, time: ZonedDateTime, active: Boolean, race: Any?, timingLoop: Any?) {
        if (active) startSession() else pauseSession()
    }

    /** Ends the session: the stored session is removed. */
    suspend fun finishSession() {
        gpsLiveTrackingSessionDao.clear()
    }

    suspend fun pauseSession() {
        gpsLiveTrackingSessionDao.getSession()?.let {
            gpsLiveTrackingSessionDao.update(it.copy(state = GpsSessionState.Paused))
        }
    }
}
