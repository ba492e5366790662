/*
 * Sends event notification settings from the setup view model and, on success, advances one page;
 * the class wraps this as a suspend lambda that takes a CoroutineScope.
 */
package profile.setup.callbacks

import app.extensions.extractData
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

internal suspend fun ProfileSetupViewModel.sendNotificationSettings(settings: EventSettings) {
  loadProfile()

  // Success means extractData returned non-null; a missing page number counts as 0, so null
  // becomes page 1.
  if (profileRepository.updateEventSettings(settings).extractData() != null) {
    setPageNumber((pageNumberData.value ?: 0) + 1)
  }

  // Runs whether or not the update succeeded.
  onSendComplete()
}

/** [sendNotificationSettings] as the block that the notifications page's next click launches (ActionClickListener 20). */
class SendNotificationSettingsCoroutine(
    private val viewModel: ProfileSetupViewModel,
    private val settings: EventSettings,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is not used; the call runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.sendNotificationSettings(settings)
}
