/*
 * Describes navigation to the follow pin code destination, writing the participant id under
 * "participantId" into a fresh bundle on every read of arguments.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalFollowPinCodeFragment(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_followPinCodeFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ActionGlobalFollowPinCodeFragment.participantId)
        }
}
