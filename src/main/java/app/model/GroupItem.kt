package app.model

import androidx.annotation.StringRes

/**
 * One selectable row of a settings group: its label and the [unit] it stands for.
 */
data class GroupItem(
    @StringRes val labelRes: Int,
    val unit: FeatureGroup,
) {
    /** The value this row selects (same as [unit]). */
    val group: FeatureGroup get() = unit
}
