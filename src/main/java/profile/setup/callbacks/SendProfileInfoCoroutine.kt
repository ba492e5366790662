/*
 * Saves the chosen role under "event_settings" in the profile and, if the update returns data,
 * posts a permission-request event.
 */
package profile.setup.callbacks

import app.extensions.extractData
import app.extensions.postTrueEvent
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

internal suspend fun ProfileSetupViewModel.sendProfileInfo() {
  loadProfile()

  if (profileRepository.updateProfile(
      mapOf(
        "event_settings" to mutableMapOf("role" to role)
      )
    ).extractData() != null
  ) {
    permissionRequest.postTrueEvent()
  }

  // Also runs after a failed update.
  onSendComplete()
}
