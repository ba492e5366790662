/*
 * Carries the finish dialog's one argument, the participant id, into and out of a navigation
 * Bundle under the key "participantId".
 */
package finish

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the raceFinishDialogFragment destination of main_nav_graph.
 */
data class RaceFinishArgs(
    val participantId: Long,
) : NavArgs {
    /**
     * Writes the same key that fromBundle reads back.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putLong("participantId", this@RaceFinishArgs.participantId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceFinishArgs {
            bundle.classLoader = RaceFinishArgs::class.java.classLoader
            // This is checked first because getLong on a missing key would quietly give 0.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            val participantId = bundle.getLong("participantId")
            return RaceFinishArgs(participantId)
        }
    }
}
