package nu.veldezo.event_core.data.model

/** The phase of a race or event: not started, running, or over. */
enum class RaceState {
    BEFORE,
    DURING,
    AFTER,
}
