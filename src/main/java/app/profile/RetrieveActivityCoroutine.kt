/*
 * Fetches activity from the repository and publishes it; when extraction yields null, the previous
 * list stays unchanged.
 */
package app.profile

import app.extensions.extractData
import nu.veldezo.event_core.feature.profile.ProfileViewModel

internal suspend fun retrieveActivity(viewModel: ProfileViewModel) {
    val events = viewModel.profileRepository.retrieveActivity().extractData()

    if (events != null) viewModel.activityUpdates.setValue(events)
}
