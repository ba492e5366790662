package profile.setup.callbacks

import app.extensions.extractData
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

internal suspend fun ProfileSetupViewModel.sendNotificationSettings(settings: EventSettings) {
  loadProfile()

  // Advances one page only if the update returned data; a missing page number counts as 0.
  if (profileRepository.updateEventSettings(settings).extractData() != null) {
    setPageNumber((pageNumberData.value ?: 0) + 1)
  }

  onSendComplete()
}
