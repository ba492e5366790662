/*
 * Reads the required participant id for the participant detail bottom sheet out of a navigation
 * Bundle and fails when the id is absent.
 */
package app.participant.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ParticipantDetailBottomSheetFragmentArgs(
    val participantId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.participant.detail.ParticipantDetailBottomSheetFragmentArgs {
            // Sets the class loader first, so the Bundle can unparcel its contents with this app's
            // classes.
            bundle.setClassLoader(app.participant.detail.ParticipantDetailBottomSheetFragmentArgs::class.java.classLoader)
            val __participantId : Long
            // Needs a key check because getLong returns 0 for a missing key, which could not be
            // told apart from a real id of 0.
            if (bundle.containsKey("participantId")) {
                __participantId = bundle.getLong("participantId")
            } else {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return app.participant.detail.ParticipantDetailBottomSheetFragmentArgs(__participantId)
        }
    }
}
