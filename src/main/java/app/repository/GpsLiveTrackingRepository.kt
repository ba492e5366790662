package app.repository

import app.database.CheckpointDao
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import session.GpsSession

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
     * Stores the live-tracking session of [participant] in [race], passed at [timingLoop] at [time]:
     * running when [active], else paused. The type of a session already stored is kept.
     */
    suspend fun updateSession(participant: Participant, time: ZonedDateTime, active: Boolean, race: Race, timingLoop: TimingLoop) {
        val type = gpsLiveTrackingSessionDao.getSession()?.type
        gpsLiveTrackingSessionDao.update(session(participant, race, timingLoop, time, type, active))
    }

    /** Starts a session of [type] for [participant] in [race], at [timingLoop] passed at [time]. */
    suspend fun startSession(timingLoop: TimingLoop, time: ZonedDateTime, participant: Participant, race: Race, type: GpsTrackingService.Type) {
        gpsLiveTrackingSessionDao.update(session(participant, race, timingLoop, time, type.name, active = true))
    }

    private fun session(participant: Participant, race: Race, loop: TimingLoop, time: ZonedDateTime, type: String?, active: Boolean) =
        GpsSession(
            state = if (active) GpsSessionState.Started else GpsSessionState.Paused,
            participantId = participant.id,
            raceId = race.id,
            timingLoopId = loop.id,
            passingTime = time.toOffsetDateTime().toString(),
            type = type,
        )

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
