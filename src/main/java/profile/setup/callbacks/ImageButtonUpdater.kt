/*
 * Sets the image page's main button text from a string resource id and shows a camera icon only
 * while no image is selected.
 */
package profile.setup.callbacks

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageButtonUpdater(
  private val fragment: ProfileSetupImageFragment
) : Function1<Int, Unit> {

  override fun invoke(textId: Int) {
    with(fragment) {
      binding.button.apply {
        setText(textId)
        setIcon(if (imageViewModel.selectedImage.value == null) R.drawable.ic_camera else null)
      }
    }
  }
}
