package nu.veldezo.event_core.feature.explore

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** The explore tab's exits to live tracking and settings (global actions). */
class ExploreFragmentDirections private constructor() {
    companion object {
        fun actionFragmentExploreToFragmentLiveTracking(): NavDirections = ActionOnlyNavDirections(R.id.action_global_tracking)

        fun actionFragmentExploreToFragmentSettings(): NavDirections = ActionOnlyNavDirections(R.id.settings)
    }
}
