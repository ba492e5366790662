/*
 * Reads and writes the participantId argument of a navigation destination as a Bundle.
 */
package pincode

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the followPinCodeFragment destination of main_nav_graph.
 */
data class FollowPinCodeFragmentArgs(
    val participantId: Long,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("participantId", this@FollowPinCodeFragmentArgs.participantId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowPinCodeFragmentArgs {
            bundle.classLoader = FollowPinCodeFragmentArgs::class.java.classLoader
            // Without this check, getLong would silently return 0 for a missing key.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            val participantId = bundle.getLong("participantId")
            return FollowPinCodeFragmentArgs(participantId)
        }
    }
}
