package nu.veldezo.event_core.data.model

/**
 * A filter offered on a filter screen. [key] names the filter parameter; [options] are the
 * choices of a text picker, [valueFrom]..[valueTo] the bounds of a range slider; [position] is its
 * place in the list.
 */
data class FilterOption(
    val key: String,
    val name: String,
    val placeholder: String? = null,
    val type: FilterType,
    val options: List<TextOption> = emptyList(),
    val valueFrom: Double? = null,
    val valueTo: Double? = null,
    val position: Int = 0,
)
