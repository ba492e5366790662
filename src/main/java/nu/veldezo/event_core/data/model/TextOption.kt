package nu.veldezo.event_core.data.model

/**
 * One choice of a [FilterType.TEXT_PICKER] filter: [key] is the value sent as the filter
 * parameter, [value] the text shown for it.
 */
data class TextOption(
    val key: String,
    val value: String,
)
