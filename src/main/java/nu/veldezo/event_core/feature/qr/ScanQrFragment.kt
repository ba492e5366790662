/*
 * Scans QR codes with the camera and hands each decoded text to ScanQrViewModel.lastCode, which
 * decides whether to act on it. Camera access is checked first: if it is missing, the permission
 * is requested and decoding starts only once it is granted, otherwise the screen closes. While a
 * follow request runs, the view model's loading flag shows an overlay. Its string-resource toasts
 * are shown as messages, and a participant it emits opens the participant dialog. The scanner is
 * paused and resumed with the fragment.
 */
package nu.veldezo.event_core.feature.qr

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import app.event.getPrimaryColorStateList
import nu.veldezo.event_core.databinding.FragmentScanQrBinding
import app.ui.extensions.hasCameraPermission
import app.ui.extensions.lazyNavController

@AndroidEntryPoint
class ScanQrFragment : Hilt_ScanQrFragment(R.layout.fragment_scan_qr) {

    private val binding by viewBinding(FragmentScanQrBinding::bind)
    private val viewModel by viewModels<ScanQrViewModel>()
    private val navController by lazyNavController()

    /**
     * Registered as a field so the launcher exists before the fragment starts, which
     * registerForActivityResult requires; a refusal leaves the screen because nothing can be
     * scanned.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Results arrive repeatedly while a code stays in view; the lastCode setter drops
                // repeats, so one held code triggers one follow.
                binding.scanner.decodeContinuous { result -> viewModel.lastCode = result.text }
            } else {
                navController.navigateUp()
            }
        }

    /**
     * Stops decoding while the fragment is not in the foreground; onResume restarts it, including
     * on first display.
     */
    override fun onPause() {
        super.onPause()
        binding.scanner.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.scanner.resume()
    }

    /**
     * Decoding is only started directly after hasCameraPermission has confirmed access, or from
     * the granted callback.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Request camera permission.
        if (!hasCameraPermission()) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            binding.scanner.decodeContinuous { result -> viewModel.lastCode = result.text }
        }

        binding.loadingIndicator.indeterminateTintList = EventManager.getPrimaryColorStateList()

        // Set up click listeners.
        binding.back.setOnClickListener { navController.navigateUp() }

        // Follows the loading state that the view model sets around the follow request.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.loadingOverlay.isVisible = it
        }

        // Observe toast results.
        viewModel.toastResults.observeValues(viewLifecycleOwner) {
            // Values are string resource ids, such as the invalid or refused scan messages.
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // Fires once per successful follow, opening the dialog for that participant.
        observeValues(viewModel.participant, viewLifecycleOwner) {
            navController.navigate(ScanQrFragmentDirections.toNavParticipantDialog(it))
        }
    }
}
