package profile

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImage
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * The edit-profile screen's picture results: [kind] 0 is a picture picked from the gallery (it is
 * cropped), 1 the cropper's answer (the cropped picture becomes the avatar). A cancelled pick or
 * crop does nothing.
 */
class ImageResultCallback<T>(
    private val fragment: SettingsEditProfileFragment,
    private val kind: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        if (kind == 0) {
            (result as Uri?)?.let(fragment::startCrop)
        } else {
            (result as ActivityResult).data
                ?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
                ?.uriContent
                ?.let { fragment.viewModel.uploadAvatar(fragment.requireContext().contentResolver, it) }
        }
    }
}
