/*
 * Targets the participant detail bottom sheet through its global action, putting the participant
 * id in a bundle rebuilt on every read of arguments.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalParticipantDetailBottomSheetFragment(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int =
        R.id.action_global_participantDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ActionGlobalParticipantDetailBottomSheetFragment.participantId)
        }
}
