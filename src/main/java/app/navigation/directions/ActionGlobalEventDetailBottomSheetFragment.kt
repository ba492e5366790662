package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * The "eventId" key must match the argument name the destination declares in the navigation graph.
 */
data class ActionGlobalEventDetailBottomSheetFragment(
    val eventId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_eventDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("eventId", this@ActionGlobalEventDetailBottomSheetFragment.eventId)
        }
}
