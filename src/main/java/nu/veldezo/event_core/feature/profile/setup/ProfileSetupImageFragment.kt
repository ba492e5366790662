/*
 * Lets the user pick an avatar during profile setup: a dialog offers the camera, asking for camera
 * permission first if it is missing, or the gallery. Either result goes to a square crop screen,
 * and the cropped picture is shown and uploaded through the image view model. The view model's
 * LiveData drives the title, description, labels and button state. The two buttons swap roles once
 * a picture is chosen: one opens the dialog and the other advances the setup flow that the nav
 * graph shares. Every result launcher is a property initializer, so it is registered while the
 * fragment is created, as the Activity Result API requires.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import files.FileUtils
import nu.veldezo.event_core.databinding.FragmentProfileSetupImageBinding
import java.io.File

@AndroidEntryPoint
class ProfileSetupImageFragment : Hilt_ProfileSetupImageFragment() {

    val binding: FragmentProfileSetupImageBinding by viewBinding(FragmentProfileSetupImageBinding::bind)
    val imageViewModel by viewModels<ProfileSetupImageViewModel>()
    /**
     * Scoped to the profileSetup nav graph, so every setup page talks to one instance and nextPage
     * moves the whole flow forward.
     */
    private val setupViewModel by hiltNavGraphViewModels<ProfileSetupViewModel>(R.id.profileSetup)

    /**
     * Only a granted permission continues to the camera; a denial just ends the attempt.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                takePhotoLauncher.launch(avatarUri)
            }
        }

    /**
     * The camera writes into avatarUri; isSaved is false when the user backs out, and then nothing
     * is cropped.
     */
    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
        if (isSaved) startCrop(avatarUri)
    }
    /**
     * GetContent returns null when the picker is cancelled, which skips the crop.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(::startCrop)
    }
    /**
     * A cancelled crop leaves the data or result null, so the selection stays as it was.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { activityResult ->
        activityResult.data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)?.uriContent?.also {
            // Setting the URI string flips title, description and labels through the view model's
            // maps.
            imageViewModel.selectedImageState.postValue(it.toString())
            // The cropped picture becomes the profile's avatar.
            imageViewModel.upload(requireContext().contentResolver, it)
        }
    })

    /**
     * Built once on first use and then reused; it needs an attached context, so it is only touched
     * from click handlers.
     */
    private val photoDialog by lazy {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.photo_alert_dialog_title)
            setMessage(R.string.photo_alert_dialog_message)
            setPositiveButton(R.string.take_photo) { _, _ ->
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhotoLauncher.launch(avatarUri)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            // The MIME filter limits the picker to images of any type.
            setNegativeButton(R.string.choose_from_gallery) { _, _ -> pickImageLauncher.launch("image/*") }
            setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }.create()
    }

    /**
     * The fixed file name means each photo overwrites the last one in the cache. The authority
     * must match a FileProvider declared for the package.
     */
    private val avatarUri by lazy {
        val file = File(requireActivity().cacheDir, "avatar_temp")
        val context = FileUtils.context
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * Falls back to -1 when no arguments were set; page 3 renders as "3. <title>".
     */
    private val pageNumber by lazy { arguments?.getInt(EXTRA_PAGE_NUMBER) ?: -1 }
    private val isLastPage by lazy { arguments?.getBoolean(EXTRA_IS_LAST_PAGE, false) ?: false }


    companion object {

        private const val EXTRA_PAGE_NUMBER = "extra_page_number"
        /**
         * The view model reads this same key from its SavedStateHandle, which is seeded with the
         * fragment arguments by default.
         */
        private const val EXTRA_IS_LAST_PAGE = "extra_is_last_page"

        fun newInstance(pageNumber: Int, isLastPage: Boolean) =
            ProfileSetupImageFragment().apply {
                arguments = bundleOf(
                    EXTRA_PAGE_NUMBER to pageNumber,
                    EXTRA_IS_LAST_PAGE to isLastPage
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {

            // Sets the title once before the observers below run, using the same rule as the title
            // observer.
            title.text = if (imageViewModel.selectedImage.value.isNullOrEmpty()) {
                val title = getString(R.string.profile_setup_avatar_title)
                String.format("%d. %s", pageNumber, title)
            } else {
                getString(
                    R.string.profile_setup_avatar_title_selected,
                    imageViewModel.profile.value?.firstName.orEmpty()
                )
            }

            // With no picture the button opens the chooser; with one it moves to the next page.
            addConfirmButton.setOnClickListener {
                if (imageViewModel.selectedImage.value.isNullOrEmpty()) {
                    photoDialog.show()
                } else {
                    setupViewModel.nextPage()
                }
            }

            skipChangeButton.setTextColor(EventManager.getPrimaryColor())
            // This is the reverse of the confirm button: it skips the step when there is no
            // picture and changes the picture when there is one.
            skipChangeButton.setOnClickListener {
                if (imageViewModel.selectedImage.value.isNullOrEmpty()) {
                    setupViewModel.nextPage()
                } else {
                    photoDialog.show()
                }
            }
        }

        with(imageViewModel) {
            profile.observe(viewLifecycleOwner) {
                binding.initials.text = it?.firstName?.take(1)
            }

            // Both streams write the same flag, so whichever emitted last decides.
            busy.observeValues(viewLifecycleOwner) { binding.addConfirmButton.isEnabled = !it }
            enabled.observeValues(viewLifecycleOwner) { binding.addConfirmButton.isEnabled = it }

            // A null URI clears the image and shows the initial from the profile instead.
            selectedImage.observe(viewLifecycleOwner) {
                binding.image.setImageURI(it?.let(Uri::parse))
                binding.initials.isVisible = it == null
            }

            title.observe(viewLifecycleOwner) { titleRes ->
                binding.title.text = if (titleRes == R.string.profile_setup_avatar_title) {
                    String.format("%d. %s", pageNumber, getString(titleRes))
                } else {
                    getString(titleRes, profile.value?.firstName.orEmpty())
                }
            }
            // A null resource hides the description rather than clearing its text.
            description.observe(viewLifecycleOwner) {
                binding.description.isVisible = it != null
                if (it != null) binding.description.setText(it)
            }
            actionLabel.observe(viewLifecycleOwner) { binding.addConfirmButton.setText(it) }
            skipLabel.observe(viewLifecycleOwner) { binding.skipChangeButton.setText(it) }
        }
    }

    fun startCrop(uri: Uri) {
        // Square crop; the options are validated before the crop screen is opened
        val options = CropImageOptions().apply {
            allowCounterRotation = false
            allowRotation = false
            allowFlipping = false
            aspectRatioX = 1
            aspectRatioY = 1
            fixAspectRatio = true
            outputCompressQuality = 90
        }
        val context = requireContext()
        options.copy() // the options' constructor validates them

        // The crop activity reads its source and options from this nested bundle, and its result
        // returns to cropLauncher.
        val intent = Intent().apply {
            setClass(context, CropImageActivity::class.java)
            putExtra("CROP_IMAGE_EXTRA_BUNDLE", Bundle().apply {
                putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            })
        }
        cropLauncher.launch(intent)
    }
}
