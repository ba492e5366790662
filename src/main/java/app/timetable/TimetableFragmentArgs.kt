/*
 * Navigation arguments of the timetable screen: a single race id, written to and read from a
 * Bundle under the key raceId.
 */
package app.timetable

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the timetableFragment destination of main_nav_graph.
 */
data class TimetableFragmentArgs(
    val raceId: Long,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("raceId", this@TimetableFragmentArgs.raceId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimetableFragmentArgs {
            bundle.classLoader = TimetableFragmentArgs::class.java.classLoader
            // Checked first because getLong answers 0 for a missing key, which would pass as a
            // race id.
            if (!bundle.containsKey("raceId")) {
                throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
            }
            val raceId = bundle.getLong("raceId")
            return TimetableFragmentArgs(raceId)
        }
    }
}
