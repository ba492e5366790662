package nu.veldezo.event_core.data.model

/**
 * The sections of the events overview.
 */
enum class EventCategory {
    TODAY,
    UPCOMING,
    FINISHED,
}
