package nu.veldezo.event_core.data.model

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/**
 * The screen a shortcut of this [type] opens: "custom" its detail sheet (argument "id"), "selfie"
 * the selfie camera, "program" and "contact" their sheets. Other types open nothing.
 */
internal fun shortcutDirections(type: String?, id: Long): NavDirections? = when (type) {
    "custom" -> navTarget("shortcutDetailBottomSheetFragment", bundleOf("id" to id))
    "selfie" -> navTarget("action_global_selfie")
    "program" -> navTarget("programBottomSheetFragment")
    "contact" -> navTarget("contactBottomSheetFragment")
    else -> null
}
