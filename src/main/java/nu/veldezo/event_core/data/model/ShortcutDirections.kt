package nu.veldezo.event_core.data.model

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.directions.ActionGlobalShortcutDetailBottomSheetFragment
import com.mylaps.eventapp.emociontimerapp.R

/**
 * The screen a shortcut of this [type] opens: "custom" its detail sheet, "selfie" the selfie
 * camera, "program", "contact" and "partners" (sponsors) their sheets. Other types open nothing.
 */
internal fun shortcutDirections(type: String?, id: Long): NavDirections? = when (type) {
    "custom" -> ActionGlobalShortcutDetailBottomSheetFragment(id)
    "selfie" -> ActionOnlyNavDirections(R.id.action_global_selfie)
    "program" -> ActionOnlyNavDirections(R.id.action_global_programBottomSheetFragment)
    "contact" -> ActionOnlyNavDirections(R.id.action_global_contactBottomSheetFragment)
    "partners" -> ActionOnlyNavDirections(R.id.action_global_sponsorListBottomSheetFragment)
    else -> null
}
