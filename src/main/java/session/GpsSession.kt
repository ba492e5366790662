package session

import nu.veldezo.event_core.data.model.GpsSessionState

/** The local GPS live-tracking session (one stored row). */
data class GpsSession(
    val id: Long = 1,
    val state: GpsSessionState,
)
