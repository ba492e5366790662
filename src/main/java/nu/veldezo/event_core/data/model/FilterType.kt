package nu.veldezo.event_core.data.model

/**
 * How a [FilterOption] is edited on the filter screen.
 */
enum class FilterType {
    TEXT_PICKER,
    RANGE_SLIDER,
    TOGGLE,
}
