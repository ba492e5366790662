/*
 * Reloads the profile, then either starts an activity fetch or clears the activity list, depending
 * on the race state passed in.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.profile.ProfileViewModel

internal suspend fun refreshDataEvent(viewModel: ProfileViewModel, raceState: RaceState?) {
    viewModel.retrieveProfile(false, null)

    if (raceState == RaceState.DURING || raceState == RaceState.AFTER) {
        // The fetch is launched rather than awaited, so this function returns before the activity
        // arrives.
        viewModel.viewModelScope.launch { retrieveActivity(viewModel) }
    } else {
        viewModel.activityUpdates.setValue(emptyList())
    }
}
