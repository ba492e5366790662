package nu.veldezo.event_core.data.model

/**
 * The screen whose filter values a filter option belongs to.
 */
enum class FilterScreenType {
    EVENTS,
    RANKING,
}
