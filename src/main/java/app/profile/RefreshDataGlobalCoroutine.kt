/*
 * Reloads the profile first and then the events list.
 */
package app.profile

import nu.veldezo.event_core.feature.profile.ProfileViewModel

internal suspend fun refreshDataGlobal(viewModel: ProfileViewModel) {
    viewModel.retrieveProfile(false, null)
    viewModel.retrieveEvents()
}
