/*
 * Carries an optional start number to and from a navigation bundle under the key startNumber.
 */
package startnumber

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the profileStartNumberBottomSheetFragment destination of main_nav_graph.
 */
data class ProfileStartNumberArgs(
    val startNumber: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("startNumber", this@ProfileStartNumberArgs.startNumber)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileStartNumberArgs {
            // The class loader is set before reading, as generated navigation arguments do.
            bundle.classLoader = ProfileStartNumberArgs::class.java.classLoader
            // A bundle without the key gives null, the same result as a key holding a null string.
            val startNumber = if (bundle.containsKey("startNumber")) bundle.getString("startNumber") else null
            return ProfileStartNumberArgs(startNumber)
        }
    }
}
