package featured

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * From a featured participant on the explore tab to the participant's detail sheet.
 */
data class ExploreFeaturedDirections(
    val participantId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_participantDetailBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("participantId", this@ExploreFeaturedDirections.participantId)
        }
}
