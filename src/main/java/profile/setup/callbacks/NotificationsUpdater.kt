/*
 * Binds the notification toggles on the notifications page from a map of preference keys to
 * booleans.
 */
package profile.setup.callbacks

import androidx.camera.camera2.internal.applyForFeature
import androidx.core.view.isVisible
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.global.Feature

class NotificationsUpdater(
  private val fragment: ProfileSetupNotificationsFragment
) : Function1<Map<String, Boolean>, Unit> {

  override fun invoke(prefs: Map<String, Boolean>) {
    with(fragment) {
      with(binding.toggleContainer) {
        // General updates default to true when the "general" key is absent; the live-tracking
        // feature flag is passed as the fourth argument.
        ProfileSetupNotificationsFragment.bindNotificationItem(fragment, generalUpdates, R.string.settings_general_updates, Feature.LIVE_TRACKING.isEnabled(), prefs["general"] ?: true)

        // The live-tracking row is handed to applyForFeature with Feature.LIVE_TRACKING, muted
        // mode on and a LiveTrackingToggleUpdater that carries the same prefs.
        liveTrackingUpdates.root.applyForFeature(
          arrayOf(Feature.LIVE_TRACKING),
          mutedMode = true,
          LiveTrackingToggleUpdater(fragment, this, prefs)
        )

        // An empty map hides the whole toggle container.
        root.isVisible = prefs.isNotEmpty()
      }
    }
  }
}
