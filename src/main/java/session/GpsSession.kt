package session

import nu.veldezo.event_core.data.model.GpsSessionState

/**
 * The local GPS live-tracking session (one stored row): its state, and what it tracks: the
 * participant, their race, the timing loop it started on, the passing time of that start and the
 * session type (GpsTrackingService.Type's name).
 */
data class GpsSession(
    val id: Long = 1,
    val state: GpsSessionState,
    val participantId: Long? = null,
    val raceId: Long? = null,
    val timingLoopId: Long? = null,
    val passingTime: String? = null,
    val type: String? = null,
)
