package nu.veldezo.event_core.data.model

/**
 * Continents of the country list; [key] is the value the API takes.
 */
enum class Continent(val key: String) {
    AFRICA("africa"),
    ASIA("asia"),
    EUROPE("europe"),
    NORTH_AMERICA("north_america"),
    OCEANIA("oceania"),
    SOUTH_AMERICA("south_america"),
}
