package nu.veldezo.event_core.data.model

/** State of the local GPS live-tracking session. */
enum class GpsSessionState {
    Started,
    Paused,
}
