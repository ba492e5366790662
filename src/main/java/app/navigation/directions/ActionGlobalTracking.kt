/*
 * Builds the global tracking action; both ids default to -1 when a caller omits them, and both are
 * always written, so the destination receives -1 rather than a missing key.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

data class ActionGlobalTracking(
    val participantId: Long = -1,
    val raceId: Long = -1,
) : NavDirections {
    override val actionId: Int = R.id.action_global_tracking

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ActionGlobalTracking.participantId)
            putLong("raceId", this@ActionGlobalTracking.raceId)
        }
}
