package explore

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * From a race on the explore tab to its timetable (argument "raceId").
 */
data class ExploreRaceDirections(
    val raceId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_explore_to_timetableFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("raceId", this@ExploreRaceDirections.raceId)
        }
}
