/*
 * Requests the race finish dialog via its global action; arguments returns a new bundle holding
 * only the participant id under "participantId".
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalRaceFinishDialogFragment(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_raceFinishDialogFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ActionGlobalRaceFinishDialogFragment.participantId)
        }
}
