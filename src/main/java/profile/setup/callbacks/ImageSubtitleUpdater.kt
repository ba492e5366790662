/*
 * Fills the image page's subtitle from a format resource, with the event name as its argument; a
 * null id gives an empty subtitle.
 */
package profile.setup.callbacks

import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageSubtitleUpdater(
  private val fragment: ProfileSetupImageFragment
) : Function1<Int?, Unit> {

  override fun invoke(textId: Int?) {
    // An empty name becomes null, so the app name is used instead.
    val eventName = EventManager.getSelectedEventName().ifEmpty { null } ?: fragment.getString(R.string.app_name)

    with(fragment) {
      binding.subtitle.text = textId?.let {
        getString(it, eventName)
      } ?: ""
    }
  }
}
