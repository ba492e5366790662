/*
 * Binds the live-tracking notification toggle from the preference map it was built with; the
 * layout it is invoked with is not read.
 */
package profile.setup.callbacks

import android.widget.RelativeLayout
import com.mylaps.eventapp.emociontimerapp.R
import app.ui.binding.ToggleContainerBinding
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment

class LiveTrackingToggleUpdater(
  private val fragment: ProfileSetupNotificationsFragment,
  private val toggleBinding: ToggleContainerBinding,
  private val preferences: Map<String, Boolean>
) : Function1<RelativeLayout, Unit> {

  override fun invoke(value: RelativeLayout) {
    // A missing "live_tracking" key counts as true.
    val state = preferences["live_tracking"] ?: true
    ProfileSetupNotificationsFragment.bindNotificationItem(fragment, toggleBinding.liveTrackingUpdates, R.string.settings_live_tracking_updates, false, state)
  }
}
