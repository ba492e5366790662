package sd

import nu.veldezo.event_core.data.model.FilterOption

/** A filter row: the option offered and the value stored for it (null when not set). */
data class FilterOptionItem(
    val option: FilterOption,
    val value: String?,
)
