package nu.veldezo.event_core.feature.race_finish

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** The race finish dialog's directions: the analysis of the results (the rankings). */
class RaceFinishDialogFragmentDirections private constructor() {
    companion object {
        fun toNavAnalysis(): NavDirections = ActionOnlyNavDirections(R.id.to_nav_analysis)
    }
}
