/*
 * Navigation directions for the profile-to-start-number sheet action, carrying an optional start
 * number.
 */
package app.participant.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionProfileToProfileStartNumberBottomSheetFragmentArgs(
    val startNumber: String? = null
) : NavDirections {
    override val actionId = R.id.action_profile_to_profileStartNumberBottomSheetFragment
    /**
     * Builds a new Bundle on each read; a null startNumber is still put under the key, so the key
     * is present with a null value.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("startNumber", this.startNumber)
            return result
        }

    override fun toString(): String =
        "ActionProfileToProfileStartNumberBottomSheetFragment(startNumber=$startNumber)"
}
