package nu.veldezo.event_core.feature.events_filter_map.filter

/** The sections of the events filter sheet, one per criterion of EventFilter; a header click opens or closes one. */
enum class EventFilterKey {
    SPORT,
    DATE,
    DISTANCE,
    STATE,
    COUNTRY,
}
