/*
 * Updates the GPS setting through the profile repository and mirrors it into gpsEnabled only when
 * the repository returns data.
 */
package profile.setup.callbacks

import app.extensions.extractData
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel

internal suspend fun ProfileSetupGpsViewModel.setLocationEnabled(isEnabled: Boolean) {
  if (profileRepository.updateGpsEnabled(isEnabled).extractData() != null) {
    gpsEnabled.value = isEnabled
  }
}
