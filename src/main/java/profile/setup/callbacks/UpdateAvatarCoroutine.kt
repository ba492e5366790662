/*
 * Uploads avatar bytes through the profile repository; the result is discarded, so onSendComplete
 * runs either way.
 */
package profile.setup.callbacks

import app.extensions.extractData
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel

internal suspend fun ProfileSetupImageViewModel.updateAvatar(uriBytes: ByteArray) {
  loadProfile()

  profileRepository.updateAvatar(uriBytes).extractData()

  onSendComplete()
}
