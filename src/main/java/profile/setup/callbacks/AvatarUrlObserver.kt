/*
 * Observes a nullable avatar URL and, when one arrives, loads it into the image fragment's image
 * view with Coil.
 */
package profile.setup.callbacks

import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class AvatarUrlObserver(
  private val fragment: ProfileSetupImageFragment
) : Observer<String?> {

  override fun onChanged(avatarUrl: String?) {
    avatarUrl?.let {
      fragment.binding.image.load(avatarUrl)
    }
  }
}
