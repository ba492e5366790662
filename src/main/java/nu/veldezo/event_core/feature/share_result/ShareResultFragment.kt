package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.getLifecycleScope
import app.ui.extensions.lazyNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.emociontimerapp.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentShareResultBinding

class ShareResultFragment : Hilt_ShareResultFragment(R.layout.fragment_share_result) {

    private var map: GoogleMap? = null
    /**
     * Clears the map reference when the view binding is released, so a GoogleMap tied to a
     * destroyed view is not kept.
     */
    private val binding by viewBinding(FragmentShareResultBinding::bind) { map = null }
    private val viewModel: ShareResultViewModel by viewModels()
    private val navController by lazyNavController()
    private val navArgs: ShareResultFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set once per fragment instance rather than per view, so recreating the view does not
        // push the id again.
        viewModel.participantId.value = navArgs.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        back.setOnClickListener { navController.popBackStack() }
        raceLoader.indeterminateTintList = EventManager.getPrimaryColorStateList()

        shareButton.setOnClickListener { shareOutput() }
        selfieButton.apply {
            setIconTint(EventManager.getPrimaryColor())
            setTextColor(EventManager.getPrimaryColor())
            setOnClickListener { selfie() }
        }

        viewModel.events.observe(viewLifecycleOwner) { }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            raceLoader.isVisible = isLoading
            raceLoadingOverlay.isVisible = isLoading
        }

        viewModel.participant.observe(viewLifecycleOwner) { participant ->
            participant ?: return@observe
        }

        // Disabling the button while sharing blocks a second share from starting.
        viewModel.sharing.observeValues(viewLifecycleOwner) { isSharing ->
            shareButton.isEnabled = !isSharing
        }

        viewModel.saving.observeValues(viewLifecycleOwner) { }

        getLifecycleScope().launch { setupMap() }
    }

    private suspend fun setupMap() {
        val mapFragment = binding.map.getFragment<SupportMapFragment>()

        // Resumes when getMapAsync delivers the map; cancelling the lifecycle scope abandons the
        // wait.
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }

        // Wait until the map has finished loading before configuring it
        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        googleMap.apply {
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomGesturesEnabled = false

            setOnCameraIdleListener { }

            setOnMapClickListener { }
        }

        // Assigned only after the map has loaded and been configured, so a non-null map is always
        // ready to use.
        map = googleMap
    }
}
