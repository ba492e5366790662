/*
 * Holds the required selectedRaceId navigation argument and rebuilds it from a Bundle.
 */
package app.racelist

import android.os.Bundle
import androidx.navigation.NavArgs

data class RaceListArgs(
    val selectedRaceId: Long
) : NavArgs {
    override fun toString(): String =
        "RaceListBottomSheetFragmentArgs(selectedRaceId=$selectedRaceId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceListArgs {
            bundle.setClassLoader(RaceListArgs::class.java.classLoader)
            // The key has no default value, so a missing key fails here instead of getLong quietly
            // returning 0.
            if (!bundle.containsKey("selectedRaceId")) {
                throw IllegalArgumentException("Required argument \"selectedRaceId\" is missing and does not have an android:defaultValue")
            }
            val selectedRaceId = bundle.getLong("selectedRaceId")
            return RaceListArgs(selectedRaceId)
        }
    }
}
