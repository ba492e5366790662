/*
 * Sets the image page's title from a resource id; a null id gives an empty title.
 */
package profile.setup.callbacks

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageTitleUpdater(
  private val fragment: ProfileSetupImageFragment
) : Function1<Int?, Unit> {

  override fun invoke(titleId: Int?) {
    with(fragment) {
      binding.title.text = titleId?.let {
        // With no image the title is numbered, e.g. page 2 and "Photo" give "2. Photo"; with an
        // image the profile name fills the resource instead.
        if (imageViewModel.selectedImage.value.isNullOrEmpty()) {
          String.format("%d. %s", pageNumber.value, getString(it))
        } else {
          getString(it, imageViewModel.profile.value?.name ?: "")
        }
      } ?: ""
    }
  }
}
