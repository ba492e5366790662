/*
 * Applies a string resource id as the text of the image page's secondary button.
 */
package profile.setup.callbacks

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageSecondaryButtonUpdater(
  private val fragment: ProfileSetupImageFragment
) : Function1<Int, Unit> {

  override fun invoke(textId: Int) {
    with(fragment) {
      binding.secondaryButton.setText(textId)
    }
  }
}
