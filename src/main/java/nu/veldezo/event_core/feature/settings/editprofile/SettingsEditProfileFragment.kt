/*
 * Shows the edit-profile settings screen: a back button, a loading indicator tinted with the
 * event's primary colour, and a list driven by a SettingsPresenter built around this fragment. The
 * profile comes from the activity-scoped MainViewModel, while this screen's view model is shared
 * across the editProfile navigation graph. Each observer and result callback is handed the
 * fragment itself. The avatar flow runs through the registered launchers, then startCrop sends a
 * chosen Uri to CropImageActivity, and the crop result goes to ImageResultCallback with 1.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.k_2
import androidx.camera.camera2.internal.s1_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import app.extensions.viewBinding
import files.FileUtils
import java.io.File
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import profile.AvatarCallback
import profile.ImageResultCallback
import profile.ProfileObserver
import profile.SettingsItemHandler
import app.callback.settings.SettingsPresenter
import app.ui.extensions.lazyNavController

class SettingsEditProfileFragment : Hilt_SettingsEditProfileFragment(R.layout.fragment_settings_edit_profile) {

    /**
     * On view destruction the recycler's adapter and the adapter field are both cleared, so
     * neither keeps the old view hierarchy alive.
     */
    private val binding: FragmentSettingsEditProfileBinding by viewBinding(
        FragmentSettingsEditProfileBinding::bind,
        onDestroyView = { recycler.adapter = null; adapter = null }
    )

    var adapter: SettingsPresenter? = null

    /**
     * Scoped to the editProfile graph, so screens inside that graph get the same instance until
     * the graph is popped.
     */
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    private val mainViewModel by activityViewModels<MainViewModel>()

    val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //track view
        viewModel.analytics.settingsView()

        //click listeners
        binding.back.setOnClickListener { navController.popBackStack() }
        binding.loadingIndicator.indeterminateTintList = EventManager.primaryColorStateList

        //settings adapter
        adapter = SettingsPresenter(SettingsItemHandler(this), null)
        binding.recycler.adapter = adapter

        //observe
        mainViewModel.profileLiveData.observe(viewLifecycleOwner, ProfileObserver(this))
        viewModel.events.observe(viewLifecycleOwner, AvatarCallback(this))
    }

    //avatar picker
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ImageResultCallback(this, 0))
    /**
     * registerForActivityResult must run before the fragment is STARTED; property initializers
     * satisfy that, so these must not move into later callbacks.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), s1_2(14, this))
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), k_2(29, this))
    private val cropImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageResultCallback(this, 1))

    /**
     * Lazy because requireActivity throws before attachment. Every capture reuses the same
     * avatar_temp cache file, replacing the previous picture.
     */
    val avatarUri: Uri by lazy {
        val avatarImg = File(requireActivity().cacheDir, "avatar_temp")
        FileUtils.uriFromFile(avatarImg)
    }

    fun startCrop(uri: Uri) {
        // Forces a fixed 1:1 square crop with rotation and flipping disabled.
        val cropOptions = CropImageOptions().apply {
            allowCounterRotation = false
            allowRotation = false
            allowFlipping = false
            aspectRatioX = 1
            aspectRatioY = 1
            fixAspectRatio = true
            outputCompressQuality = 90
        }
        val context = requireContext()
        cropOptions.copy()

        val cropIntent = Intent().apply {
            setClass(context, CropImageActivity::class.java)
            // The source Uri and options travel inside one nested bundle stored under
            // CROP_IMAGE_EXTRA_BUNDLE.
            Bundle().apply {
                putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
            }.let {
                putExtra("CROP_IMAGE_EXTRA_BUNDLE", it)
            }
        }

        // Launch the crop activity
        cropImageLauncher.launch(cropIntent)
    }
}
