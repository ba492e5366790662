/*
 * Navigation action that opens the start number bottom sheet, passing an optional start number as
 * its only argument.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R.id as ResourceIds

/**
 * actionProfileToProfileStartNumberBottomSheetFragment
 */
data class ProfileStartNumberDirections(
    val startNumber: String? = null
) : NavDirections {
    override val actionId = ResourceIds.action_profile_to_profileStartNumberBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // A null start number is still written under the "startNumber" key, so the destination
            // finds the key with a null value.
            putString("startNumber", this@ProfileStartNumberDirections.startNumber)
        }

    override fun toString() =
        "ActionProfileToProfileStartNumberBottomSheetFragment(startNumber=$startNumber)"
}
