/*
 * Opens the shortcut detail bottom sheet via its global action; the id travels under the plain key
 * "id", which the destination must read by that name.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalShortcutDetailBottomSheetFragment(
    val id: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_shortcutDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("id", this@ActionGlobalShortcutDetailBottomSheetFragment.id)
        }
}
