/*
 * Navigates to the share result screen through its global action, handing the participant id over
 * as a long under "participantId" in a new bundle.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalShareResultFragment(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_shareResultFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ActionGlobalShareResultFragment.participantId)
        }
}
