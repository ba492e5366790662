/*
 * Reacts to a loaded profile by pushing its avatar URL into the image view model's selected-image
 * state and showing initials only when there is no avatar.
 */
package profile.setup.callbacks

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ProfileImageObserver(
  private val fragment: ProfileSetupImageFragment
) : Observer<Profile?> {

  override fun onChanged(profile: Profile?) {
    // A null profile changes nothing.
    profile ?: return
    with(fragment) {
      imageViewModel.selectedImageState.value = profile.avatarUrl
      binding.initials.text = profile.profileInitials()
      binding.initials.isVisible = profile.avatarUrl == null
    }
  }
}
