package nu.veldezo.event_core.feature.selfie

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.di.InjectingFragment
import app.extensions.viewBinding
import app.selfie.CameraController
import app.selfie.OverlayAdapter
import app.selfie.processPhoto
import app.selfie.sendSelfie
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentSelfieBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.selfie_create_profile.hasSelfieProfile
import java.io.ByteArrayOutputStream

/**
 * The selfie camera (action_global_selfie: the timeline header's and explore's selfie entries, the
 * race finish, the shared result, the selfie sheet's "new selfie"). The camera shows through
 * [CameraController]; a picture is merged with the overlay picked from the event's overlays
 * (processPhoto), shown, and uploaded when the user sends it (sendSelfie), after which the screen
 * closes. A user without a profile of their own is first asked to make one (create-profile sheet).
 */
class SelfieFragment : InjectingFragment(R.layout.fragment_selfie) {
    internal val binding by viewBinding(FragmentSelfieBinding::bind)
    internal val viewModel by viewModels<SelfieViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val navController by lazyNavController()

    private lateinit var cameraController: CameraController

    /** The bound camera, for the torch; null until the camera is ready. */
    private var camera: Camera? = null
    private var askedForProfile = false

    private val overlayAdapter = OverlayAdapter { index ->
        viewModel.selectedOverlay = viewModel.overlaysFlow.value?.first?.getOrNull(index)
    }

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraController.bindCamera()
        else Toast.makeText(requireContext(), R.string.selfie_camera_permission, Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraController = CameraController(this, viewLifecycleOwner, binding.preview) { camera ->
            this.camera = camera
            TorchVisibilityHandler(this)(camera)
        }
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraController.bindCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }

        binding.overlays.adapter = overlayAdapter
        viewModel.overlaysFlow.observe(viewLifecycleOwner) { (overlays, _) ->
            overlayAdapter.overlays.clear()
            overlayAdapter.overlays.addAll(overlays.orEmpty())
            viewModel.selectedOverlay = overlayAdapter.overlays.getOrNull(overlayAdapter.selectedIndex)
            overlayAdapter.notifyDataSetChanged()
        }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            // The dynamic overlay draws the user's own participant.
            viewModel.overlayId.value = profile?.participant?.id
            if (profile?.hasSelfieProfile != true && !askedForProfile) {
                askedForProfile = true
                navController.navigate(R.id.action_selfie_to_selfieCreateProfileBottomSheetFragment)
            }
        }

        binding.buttonToggleTorch.setOnClickListener {
            val on = viewModel.torchEnabled.value != true
            camera?.cameraControl?.enableTorch(on)
            viewModel.torchEnabled.value = on
        }
        viewModel.torchEnabledLive.observe(viewLifecycleOwner) { binding.buttonToggleTorch.isSelected = it }

        binding.buttonTakePicture.setOnClickListener {
            cameraController.takePicture({ bitmap ->
                val lens = cameraController.lens
                viewModel.viewModelScope.launch { viewModel.processPhoto(bitmap, lens, context, viewModel.selectedOverlay) }
            }, {
                Toast.makeText(context, R.string.selfie_capture_failed, Toast.LENGTH_LONG).show()
            })
        }
        binding.buttonRetake.setOnClickListener { viewModel.capturedBitmap.value = null }
        binding.buttonSend.setOnClickListener {
            val photo = viewModel.capturedBitmap.value ?: return@setOnClickListener
            val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            viewModel.viewModelScope.launch { viewModel.sendSelfie(jpeg) }
        }

        // A picture taken: shown in place of the camera, to send or retake.
        viewModel.capturedBitmapLive.observe(viewLifecycleOwner) { photo ->
            binding.photo.setImageBitmap(photo)
            binding.photo.isVisible = photo != null
            binding.buttonSend.isVisible = photo != null
            binding.buttonRetake.isVisible = photo != null
            binding.buttonTakePicture.isVisible = photo == null
            binding.overlays.isVisible = photo == null
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.progress.isVisible = it == true }
        // The upload was taken: the screen closes.
        viewModel.loadingFlow.observe(viewLifecycleOwner) { sent ->
            if (sent == true) {
                Toast.makeText(context, R.string.selfie_sent, Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }
    }
}
