/*
 * Converts the shareResultFragment destination's one required argument, participantId, to and from
 * a Bundle under the key "participantId".
 */
package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the shareResultFragment destination of main_nav_graph.
 */
data class ShareResultFragmentArgs(
    val participantId: Long,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("participantId", this@ShareResultFragmentArgs.participantId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareResultFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = ShareResultFragmentArgs::class.java.classLoader
            // A bundle without the key throws rather than falling back to getLong's default of 0,
            // because the argument has no default.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            val participantId = bundle.getLong("participantId")
            return ShareResultFragmentArgs(participantId)
        }
    }
}
