/*
 * Sets the refreshing flag to true around the sign-out call; when f_2.w is null, no sign-out
 * happens but the flag still resets.
 */
package app.profile

import androidx.camera.camera2.internal.f_2
import nu.veldezo.event_core.feature.profile.ProfileViewModel

internal suspend fun logout(viewModel: ProfileViewModel) {
    viewModel.isRefreshing.setValue(true)

    f_2.w?.signOut(false)

    viewModel.isRefreshing.setValue(false)
}
